/*
 * Declares the three roles of the health-information detail screen. The presenter issues the
 * detail, comment, praise and read requests. The view receives the usable flag, comment success
 * and the counts as display text. The model stores the fetched detail bean and derives those
 * values from it. In the implementation shown, each getter reads what setModel stored, so setModel
 * has to run first.
 */
package com.garneno.huyaobang.ui.healthinfomation;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.HealthInformationDetailBean;

public interface HealthInformationDetailContract {

    abstract class Presenter extends BasePresenter<View, ModelImpl> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void getInfoDetail(String infoId);

        public abstract void infoComment(String infoId, String content);

        public abstract void infoPraise(String infoId);

        public abstract void infoRead(String infoId);
    }

    interface View extends BaseView {

        void setCanUse(boolean canUse);

        void setCommentSuccess();

        /**
         * The count arrives already formatted by the model, so an empty string is a valid value
         * and stands for zero.
         */
        void setPraiseCount(String praiseCount);

        void setCommentCount(String commentCount);
    }

    interface ModelImpl extends BaseModelImpl<HealthInformationDetailBean> {

        boolean getCanUse();

        String getPraiseCount();

        String getCommentCount();

        void setModel(HealthInformationDetailBean model);
    }
}

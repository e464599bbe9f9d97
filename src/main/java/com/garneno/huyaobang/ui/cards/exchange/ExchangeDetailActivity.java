/*
 * Shows one exchange voucher passed in through the launching intent. A usable voucher gets a
 * scannable CODE_128 barcode and its code spaced into groups; an expired or redeemed one gets a
 * placeholder image and a message instead. initData reads the voucher detail and merchant name
 * from the extras, and initView then renders from those fields, so it relies on initData having
 * run first. ZXing encodes the barcode straight at the displayed size, and the result is copied
 * pixel by pixel into a bitmap.
 */
package com.garneno.huyaobang.ui.cards.exchange;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.CardBean;
import com.garneno.hybbase.utils.DateUtils;
import com.garneno.hybbase.utils.DensityUtil;

@Route(path = "/huyaobang/card/exchangeDetail")
public class ExchangeDetailActivity extends BaseActivity{
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;
    private static BarcodeFormat barcodeFormat = BarcodeFormat.CODE_128;

    CardBean.ExchangarryBean.DetailBean detail;
    String merchantName;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.ac_exchange_detail;
    }

    @Override
    protected void initData() throws NullPointerException {
        // Keys match the extras that ExchangeFragment.toUse writes.
        detail = (CardBean.ExchangarryBean.DetailBean) getIntent().getSerializableExtra("exchangeDetail");
        merchantName = getIntent().getStringExtra("merchantName");
    }

    @Override
    protected void initView() {
        // Only state 1 produces a barcode; any other value leaves the layout's default image and
        // code text.
        switch (detail.getActivityState()){
            case 1: //正常状态
                // 266 by 77 dp are converted to pixels for this screen; a null bitmap from a
                // failed encode leaves the image empty.
                Bitmap bitmap = creatBarcode(detail.getVoucherCode(), DensityUtil.dip2px(266), DensityUtil.dip2px(77));
                ((ImageView)findViewById(R.id.iv_exchange)).setImageBitmap(bitmap);
                ((TextView)findViewById(R.id.exchangeCode)).setText(convertFormat(detail.getVoucherCode()));
                break;
            case 2: //券过期状态
                ((TextView)findViewById(R.id.exhange_title)).setVisibility(View.INVISIBLE);
                ((ImageView)findViewById(R.id.iv_exchange)).setImageResource(R.drawable.exchange_no_data_icon);
                ((TextView)findViewById(R.id.exchangeCode)).setText("该兑换券已过期");
                ((TextView)findViewById(R.id.tipText)).setVisibility(View.GONE);
                break;
                case 3:  //券已兑换状态
                    ((TextView)findViewById(R.id.exhange_title)).setVisibility(View.INVISIBLE);
                    ((ImageView)findViewById(R.id.iv_exchange)).setImageResource(R.drawable.exchange_no_data_icon);
                    ((TextView)findViewById(R.id.exchangeCode)).setText("该兑换券已兑换");
                    ((TextView)findViewById(R.id.tipText)).setVisibility(View.GONE);
                    break;
        }
        ((TextView)findViewById(R.id.tv_exchange_goods)).setText(getItem());
        String time = String.format("%s",DateUtils.format(detail.getEffectiveEndTime(),DateUtils.PATTERN_DAY_));
        ((TextView)findViewById(R.id.tv_exchange_time)).setText(time);
        ((TextView)findViewById(R.id.tv_exchange_merchant)).setText(merchantName);
        ((TextView)findViewById(R.id.tv_exchange_address)).setText(detail.getMerchantAddress());
    }

    /**
     * Follows each character with a space and adds two more after every fourth, so "ABCDEFGH"
     * becomes "A B C D   E F G H   " with trailing spaces. It reads the voucher code from detail,
     * not from the code argument.
     */
    private String convertFormat(String code) {
        StringBuilder builder = new StringBuilder();
        char[] chars = detail.getVoucherCode().toCharArray();
        for (int i =0;i<chars.length;i++){
            builder.append(chars[i]).append(" ");
            if ((i+1)%4==0){
                builder.append("  ");
            }
        }
        return builder.toString();
    }

    /**
     * Puts one item per line, each followed by a newline, so items "x" and "y" give "x\ny\n" and
     * an empty list gives an empty string.
     */
    private String getItem(){
        StringBuilder  builder = new StringBuilder();
        for (int i = 0;i<detail.getItemList().size();i++){
            builder.append(detail.getItemList().get(i) + "\n");
        }
        return builder.toString();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns null when ZXing rejects the contents or size; otherwise returns a bitmap sized from
     * the encoded matrix, which can be wider than the requested width.
     */
    public Bitmap creatBarcode(String contents,int desiredWidth, int desiredHeight) {
        Bitmap ruseltBitmap = null;
        /**
         * 生成一维条码,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
         */
        MultiFormatWriter mFormatWriter = new MultiFormatWriter();
        BitMatrix matrix = null;
        try {
            matrix = mFormatWriter.encode(contents, barcodeFormat,
                    desiredWidth, desiredHeight);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return ruseltBitmap;
        }
        /**
         * 二维矩阵转为一维像素数组（一直横着排）
         */
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Row-major layout: pixel (x, y) lands at index y * width + x, so with width 10 the module
        // at (3, 2) is index 23, and setPixels reads it back with the same stride.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
            }

        }
        //生成条码图片
        ruseltBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        ruseltBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return ruseltBitmap;
    }

    @Override
    public Context getViewSelf() {
        return ExchangeDetailActivity.this;
    }
}

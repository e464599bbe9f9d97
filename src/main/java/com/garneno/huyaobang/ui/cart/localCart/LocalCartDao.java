package com.garneno.huyaobang.ui.cart.localCart;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface LocalCartDao {

    //查询所有的购物车商品items
    @Query("SELECT * FROM LocalCartBean")
    List<LocalCartBean> getAll();

    //查询具体商家购物车中商品的items
    @Query("SELECT * FROM LocalCartBean where merchantId=:merchantId and itemId=:itemId")
    LocalCartBean getCartMerchantGoodsCount(String merchantId,String itemId);

    //查询具体的商品items
    @Query("SELECT * FROM LocalCartBean where merchantItemId = :merchantItemId")
    LocalCartBean getItem(String merchantItemId);

    /**
     * SQLite column names ignore case, so activityId matches the activityID column.
     */
    @Query("SELECT activityId FROM LocalCartBean where merchantItemId = :merchantItemId")
    String getActId(String merchantItemId);

    @Query("SELECT cartType FROM LocalCartBean where merchantItemId = :merchantItemId")
    int getType(String merchantItemId);

    //查询指定类型的cartItems
    @Query("SELECT * FROM LocalCartBean where cartType = :type")
    List<LocalCartBean> getAll(int type);

    //查询所有商品数量
    @Query("SELECT itemNum FROM  LocalCartBean ")
    List<String> getCartNum();


    /**
     * 修改除了merId
     * 外的所有商家的  勾选状态为 0
     * @param merId 商家编号
     * @return the number of rows updated
     */
    @Query("UPDATE  LocalCartBean set isSelected= \"0\"  where merchantId != :merId")
    int setDiffrenetMerchantUnChecked(String merId);

    /**
     * 修改该merId
     * 下的所有商品的  勾选状态为 select
     * @param select 勾选状态
     * @param merId 商家编号
     * @return the number of rows updated
     */
    @Query("UPDATE  LocalCartBean set isSelected= :select where merchantId = :merId")
    int setMerchantItemCheckedAll(String select,String merId);

    /**
     * Changes the activity of every item of the merchant, while setGoodsActivityChange changes a
     * single item.
     */
    @Query("UPDATE  LocalCartBean set activityID= :actId  where merchantId = :merId")
    int setSameMerchantActChange(String actId,String merId);

    @Query("UPDATE  LocalCartBean set activityID= :actId  where merchantItemId = :merItemId")
    int setGoodsActivityChange(String actId,String merItemId);

    /**
     * goodsItems holds a merchantItemId, not a list.
     */
    @Query("UPDATE  LocalCartBean set activityID= :actId ,updateTime=:updateTime where merchantItemId = :goodsItems")
    int updateLocalGoodsActivity(String actId,String updateTime,String goodsItems);

    /**
     *修改具体商品
     * @param select 勾选状态
     * @param merId merchantItemId
     * @return the number of rows updated
     */
    @Query("UPDATE  LocalCartBean set isSelected= :select where merchantItemId = :merId")
    int setItemChecked(String select,String merId);

    /**
     * REPLACE means adding an existing merchantItemId overwrites the whole row instead of raising
     * a conflict. The return value is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(LocalCartBean users);

    /**
     * 根据具体的item信息更新商品
     * @param items
     * @return the number of items updated
     */
    @Update
    int update(LocalCartBean items);

    /**
     * 更新整个cart的items信息
     * @param items
     * @return the number of items updated
     */
    @Update
    int updateAll(List<LocalCartBean> items);

    /**
     * 添加可数参数的方法来更新多个项目
     * @param items
     * @return the number of items updated
     */
    @Update
    int updateAll(LocalCartBean... items);

    /**
     * 给定一个item删除它
     * @param items
     * @return the number of items deleted.
     */
    @Delete
    int delete(LocalCartBean items);

    /**
     * 添加可变参数的方法来删除多个项目
     * @param items
     * @return the number of items deleted
     */
    @Delete
    int deleteAll(LocalCartBean... items);


    /**
     * 添加可变参数的方法来删除多个项目
     * @param items
     * @return the number of items deleted
     */
    @Delete
    int deleteAll(List<LocalCartBean> items);



}

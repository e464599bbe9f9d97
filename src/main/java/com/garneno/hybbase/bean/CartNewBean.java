/*
 * Describes the cart response payload that BaseModel is parameterised with, as a tree of plain
 * getter and setter beans. DataBean holds cart-wide totals and tips as strings, the ids of
 * disabled items as Long values, a list of stores and a list of activity changes. Each
 * MerchantListBean holds its activity groups in actGoodsList, each ActGoodsListBean holds an
 * optional gift and its goods in itemList, and each ItemListBean lists the activities it can join
 * in actList. Nothing here computes or checks values: lists and boxed numbers stay null when never
 * set, and primitives read as zero or false.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

public class CartNewBean extends BaseModel<CartNewBean.DataBean> {

	/**
	 * Top level of the cart payload. accountPrice, itemSum and promotionPrice are strings, so any
	 * arithmetic on them needs parsing first, and a null or non-numeric value must be handled by
	 * the caller.
	 */
	public static class DataBean {

		private String accountPrice;
		private String itemSum;
		private String promotionPrice;
		private String tips;
		private List<MerchantListBean> merchantList;
		/**
		 * Item ids are boxed Long values; compare them with equals or after unboxing, since ==
		 * between two Long objects compares references outside the small cached range.
		 */
		private List<Long> disableItemList;
		/**
		 * Each entry pairs an activity id with a merchant item id; the list is null when never
		 * set.
		 */
		private List<ModifiedActivity> modifiedActivity;

		public void setDisableItemList(List<Long> disableItemList) {
			this.disableItemList = disableItemList;
		}

		public List<Long> getDisableItemList() {
			return disableItemList;
		}

		public String getAccountPrice() {
			return accountPrice;
		}

		public void setAccountPrice(String accountPrice) {
			this.accountPrice = accountPrice;
		}

		public String getItemSum() {
			return itemSum;
		}

		public void setItemSum(String itemSum) {
			this.itemSum = itemSum;
		}

		public String getPromotionPrice() {
			return promotionPrice;
		}

		public void setPromotionPrice(String promotionPrice) {
			this.promotionPrice = promotionPrice;
		}

		public String getTips() {
			return tips;
		}

		public void setTips(String tips) {
			this.tips = tips;
		}

		public List<MerchantListBean> getMerchantList() {
			return merchantList;
		}

		public void setMerchantList(List<MerchantListBean> merchantList) {
			this.merchantList = merchantList;
		}

		public List<ModifiedActivity> getModifiedActivity() {
			return modifiedActivity;
		}

		public void setModifiedActivity(List<ModifiedActivity> modifiedActivity) {
			this.modifiedActivity = modifiedActivity;
		}

		/**
		 * One store in the cart together with its activity groups. Several flags that
		 * CartExecuteBean keeps as strings, such as isOut and merchantIsOnline, are ints here and
		 * read as 0 when absent.
		 */
		public static class MerchantListBean {

			private boolean isBusiness; // 店铺是否支持处方
			private String cartType;
			private int isCoupon;
			private int isOut;
			private String merchantHint;
			private String merchantId;
			private String merchantInfo;
			private int merchantIsOnline;
			private String merchantName;
			private int statusId;
			/**
			 * The VIP flag is a String, unlike the int flags beside it, so it is null rather than
			 * 0 when absent.
			 */
			private String isVip;
			private List<ActGoodsListBean> actGoodsList;

			/**
			 * The getter is named getIsBusiness instead of isBusiness; it returns false when the
			 * flag was never set.
			 */
			public boolean getIsBusiness() {
				return isBusiness;
			}

			public void setIsBusiness(boolean isBusiness) {
				this.isBusiness = isBusiness;
			}

			public String getCartType() {
				return cartType;
			}

			public void setCartType(String cartType) {
				this.cartType = cartType;
			}

			public int getIsCoupon() {
				return isCoupon;
			}

			public void setIsCoupon(int isCoupon) {
				this.isCoupon = isCoupon;
			}

			public int getIsOut() {
				return isOut;
			}

			public void setIsOut(int isOut) {
				this.isOut = isOut;
			}

			public String getMerchantHint() {
				return merchantHint;
			}

			public void setMerchantHint(String merchantHint) {
				this.merchantHint = merchantHint;
			}

			public String getMerchantId() {
				return merchantId;
			}

			public void setMerchantId(String merchantId) {
				this.merchantId = merchantId;
			}

			public String getMerchantInfo() {
				return merchantInfo;
			}

			public void setMerchantInfo(String merchantInfo) {
				this.merchantInfo = merchantInfo;
			}

			public int getMerchantIsOnline() {
				return merchantIsOnline;
			}

			public void setMerchantIsOnline(int merchantIsOnline) {
				this.merchantIsOnline = merchantIsOnline;
			}

			public String getMerchantName() {
				return merchantName;
			}

			public void setMerchantName(String merchantName) {
				this.merchantName = merchantName;
			}

			public int getStatusId() {
				return statusId;
			}

			public void setStatusId(int statusId) {
				this.statusId = statusId;
			}

			public String getIsVip() {
				return isVip;
			}

			public void setIsVip(String isVip) {
				this.isVip = isVip;
			}

			public List<ActGoodsListBean> getActGoodsList() {
				return actGoodsList;
			}

			public void setActGoodsList(List<ActGoodsListBean> actGoodsList) {
				this.actGoodsList = actGoodsList;
			}

			/**
			 * Groups one store's goods under a single activity. actLimitNum is a String at this
			 * level but an int on each ItemListBean, so the two cannot be compared without
			 * parsing.
			 */
			public static class ActGoodsListBean {
				private String actId;
				private int actType;
				private String actName;
				private String actLimitNum;
				private String actGiftNum;
				private List<ItemListBean> itemList;
				/**
				 * Null when the group carries no gift or setActGift was never called.
				 */
				private ActGiftBean actGift;


				public String getActId() {
					return actId;
				}

				public void setActId(String actId) {
					this.actId = actId;
				}

				public int getActType() {
					return actType;
				}

				public void setActType(int actType) {
					this.actType = actType;
				}

				public String getActName() {
					return actName;
				}

				public void setActName(String actName) {
					this.actName = actName;
				}

				public String getActLimitNum() {
					return actLimitNum;
				}

				public void setActLimitNum(String actLimitNum) {
					this.actLimitNum = actLimitNum;
				}

				public String getActGiftNum() {
					return actGiftNum;
				}

				public void setActGiftNum(String actGiftNum) {
					this.actGiftNum = actGiftNum;
				}

				public ActGiftBean getActGift() {
					return actGift;
				}

				public void setActGift(ActGiftBean actGift) {
					this.actGift = actGift;
				}

				public List<ItemListBean> getItemList() {
					return itemList;
				}

				public void setItemList(List<ItemListBean> itemList) {
					this.itemList = itemList;
				}

				/**
				 * One goods line. Price fields mix types: itemPrice, priceType, actPrice and
				 * vipPrice are nullable Double, while specialPrice and discountPrice are String.
				 * Unboxing a null Double or Integer into a primitive, for example double p =
				 * getItemPrice(), throws NullPointerException, so check for null first.
				 */
				public static class ItemListBean {
					private String cartId;
					private String itemId;
					private String itemName;
					private String merchantItemId;
					/**
					 * Named groupType here, whereas CartExecuteBean names the same flag group_type
					 * with getGroup_type and setGroup_type.
					 */
					private int groupType;
					private String itemNum;
					private Double itemPrice;
					private String itemSpec;
					/**
					 * A primitive double, so an item whose storage was never set reads as 0.0, not
					 * null.
					 */
					private double itemStorage;
					private int isEnable;
					/**
					 * Boxed Integer, so an absent online flag stays null instead of becoming 0.
					 */
					private Integer isOnline;
					private Double priceType;
					private int identification;
					private String recipeId;
					/**
					 * Boxed Integer that is null when absent, unlike HasActBean's isSelected,
					 * which is a primitive int.
					 */
					private Integer isSelected;
					private String brief;
					private int counselStatus;
					private String inActive;
					private String url;
					private Double actPrice; //秒杀活动价格
					private Double vipPrice; //vip活动价格
					private String specialPrice; //实时活动价格
					private String discountPrice; //积分活动价格
					private int actLimitNum; //活动限购数
					private List<HasActBean> actList; //参与活动列表
					private int priceFlag; //0(不是秒杀或者秒杀结束) 1(秒杀进行中还未开始) 2(秒杀进行中)
					private int merchantIsOnline; //商家是否在线, 0: 店铺不可用, 1: 店铺可用(在线可见)

					public Double getPriceType() {
						return priceType;
					}

					public int getPriceFlag() {
						return priceFlag;
					}

					public void setPriceFlag(int priceFlag) {
						this.priceFlag = priceFlag;
					}

					public void setPriceType(Double priceType) {
						this.priceType = priceType;
					}

					public Double getActPrice() {
						return actPrice;
					}

					public void setActPrice(Double actPrice) {
						this.actPrice = actPrice;
					}

					public Double getVipPrice() {
						return vipPrice;
					}

					public void setVipPrice(Double vipPrice) {
						this.vipPrice = vipPrice;
					}

					public String getSpecialPrice() {
						return specialPrice;
					}

					public void setSpecialPrice(String specialPrice) {
						this.specialPrice = specialPrice;
					}

					public String getDiscountPrice() {
						return discountPrice;
					}

					public void setDiscountPrice(String discountPrice) {
						this.discountPrice = discountPrice;
					}

					public int getActLimitNum() {
						return actLimitNum;
					}

					public void setActLimitNum(int actLimitNum) {
						this.actLimitNum = actLimitNum;
					}

					public List<HasActBean> getActList() {
						return actList;
					}

					public void setActList(List<HasActBean> actList) {
						this.actList = actList;
					}

					public String getBrief() {
						return brief;
					}

					public void setBrief(String brief) {
						this.brief = brief;
					}

					public String getCartId() {
						return cartId;
					}

					public void setCartId(String cartId) {
						this.cartId = cartId;
					}

					public int getCounselStatus() {
						return counselStatus;
					}

					public void setCounselStatus(int counselStatus) {
						this.counselStatus = counselStatus;
					}

					public int getGroupType() {
						return groupType;
					}

					public void setGroupType(int groupType) {
						this.groupType = groupType;
					}

					public int getIdentification() {
						return identification;
					}

					public void setIdentification(int identification) {
						this.identification = identification;
					}

					public String getInActive() {
						return inActive;
					}

					public void setInActive(String inActive) {
						this.inActive = inActive;
					}

					public int getIsEnable() {
						return isEnable;
					}

					public void setIsEnable(int isEnable) {
						this.isEnable = isEnable;
					}

					public Integer getIsSelected() {
						return isSelected;
					}

					public void setIsSelected(Integer isSelected) {
						this.isSelected = isSelected;
					}

					/**
					 * Exposes the isOnline field under the is_online accessor name, the same name
					 * CartExecuteBean uses for its String flag. Copying between the two therefore
					 * needs a type conversion and a null check.
					 */
					public Integer getIs_online() {
						return isOnline;
					}

					public void setIs_online(Integer is_online) {
						this.isOnline = is_online;
					}

					public String getItemId() {
						return itemId;
					}

					public void setItemId(String itemId) {
						this.itemId = itemId;
					}

					public String getItemName() {
						return itemName;
					}

					public void setItemName(String itemName) {
						this.itemName = itemName;
					}

					public String getItemNum() {
						return itemNum;
					}

					public void setItemNum(String itemNum) {
						this.itemNum = itemNum;
					}

					public Double getItemPrice() {
						return itemPrice;
					}

					public void setItemPrice(Double itemPrice) {
						this.itemPrice = itemPrice;
					}

					public String getItemSpec() {
						return itemSpec;
					}

					public void setItemSpec(String itemSpec) {
						this.itemSpec = itemSpec;
					}

					/**
					 * Reads the itemStorage field through the itemStroge accessor name, matching
					 * CartExecuteBean's getter of that name, which returns a String instead of a
					 * double.
					 */
					public double getItemStroge() {
						return itemStorage;
					}

					public void setItemStroge(double itemStroge) {
						this.itemStorage = itemStroge;
					}

					public int getMerchantIsOnline() {
						return merchantIsOnline;
					}

					public void setMerchantIsOnline(int merchantIsOnline) {
						this.merchantIsOnline = merchantIsOnline;
					}

					public String getMerchantItemId() {
						return merchantItemId;
					}

					public void setMerchantItemId(String merchantItemId) {
						this.merchantItemId = merchantItemId;
					}

					public String getRecipeId() {
						return recipeId;
					}

					public void setRecipeId(String recipeId) {
						this.recipeId = recipeId;
					}

					public String getUrl() {
						return url;
					}

					public void setUrl(String url) {
						this.url = url;
					}

					/**
					 * One activity an item can join. isSelected is a primitive int here, so an
					 * absent value reads as 0 instead of null.
					 */
					public static class HasActBean {

						private String actId;
						private String actName;
						private int actType;
						private int isSelected;

						public int getIsSelected() {
							return isSelected;
						}

						public void setIsSelected(int isSelected) {
							this.isSelected = isSelected;
						}

						public String getActId() {
							return actId;
						}

						public void setActId(String actId) {
							this.actId = actId;
						}

						public int getActType() {
							return actType;
						}

						public void setActType(int actType) {
							this.actType = actType;
						}

						public String getActName() {
							return actName;
						}

						public void setActName(String actName) {
							this.actName = actName;
						}
					}

				}

				public static class ActGiftBean {
					/**
					 * activity_id :
					 * giftContent :
					 * giftId :
					 * giftNum : 0
					 * giftStoreNum :
					 * giftType : 0
					 */

					private String activity_id;
					private String giftContent;
					private String giftId;
					/**
					 * giftNum and giftType are ints and read as 0 when absent, matching the sample
					 * values in the comment above; the string fields stay null.
					 */
					private int giftNum;
					private String giftStoreNum;
					private int giftType;

					public String getActivity_id() {
						return activity_id;
					}

					public void setActivity_id(String activity_id) {
						this.activity_id = activity_id;
					}

					public int getGiftType() {
						return giftType;
					}

					public void setGiftType(int giftType) {
						this.giftType = giftType;
					}

					public String getGiftId() {
						return giftId;
					}

					public void setGiftId(String giftId) {
						this.giftId = giftId;
					}

					public String getGiftContent() {
						return giftContent;
					}

					public void setGiftContent(String giftContent) {
						this.giftContent = giftContent;
					}

					public String getGiftStoreNum() {
						return giftStoreNum;
					}

					public void setGiftStoreNum(String giftStoreNum) {
						this.giftStoreNum = giftStoreNum;
					}

					public int getGiftNum() {
						return giftNum;
					}

					public void setGiftNum(int giftNum) {
						this.giftNum = giftNum;
					}
				}
			}
		}

		/**
		 * Pairs an activity id with a merchant item id. merchantItemId is declared after its
		 * accessors, which Java allows because field order inside a class does not affect access
		 * from methods.
		 */
		public static class ModifiedActivity {
			private String activityId;

			public String getActivityId() {
				return activityId;
			}

			public void setActivityId(String activityId) {
				this.activityId = activityId;
			}

			public String getMerchantItemId() {
				return merchantItemId;
			}

			public void setMerchantItemId(String merchantItemId) {
				this.merchantItemId = merchantItemId;
			}

			private String merchantItemId;
		}
	}
}

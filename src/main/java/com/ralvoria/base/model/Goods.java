/*
 * A product record that merges several differently named field sets. Many getters fall back to an
 * alternate field when their own is empty or zero, and some write the fallback back into the
 * field, so the first read fixes the value. Setting type or status also fills the public typeColor
 * and typeName from one shared code table, and whichever of the two setters runs last decides
 * them. The remaining fields hold prices, stock, times, specs and row selection state as plain
 * stored values.
 */
package com.ralvoria.base.model;

import android.text.TextUtils;

import com.ralvoria.base.model.json.RestClass;

@RestClass(name = "Goods")
public class Goods extends BaseModel {
	/**
	 * No member of this class reads these category codes.
	 */
	public static final int GOODS_GIFT = 2;
	public static final int GOODS_HOT = 3;
	public static final int GOODS_TEA_COLLECT = 4;
	public static final int GOODS_TEA_GARDEN = 5;
	public static final int GOODS_GIFT_DOUBLE = 6;
	public static final int GOODS_HOT_DOUBLE = 7;
	public static final int GOODS_GIFT_POWER = 8;

	/**
	 * Tab codes 2 to 4 are deprecated but keep their values, so the later tab codes stay at 5 to
	 * 8.
	 */
	public static final int TAB_LATEST = 0;
	public static final int TAB_FREEDOM = 1;
	@Deprecated
	public static final int TAB_TRADE_QUOTA = 2;
	@Deprecated
	public static final int TAB_TRADE_SECKILL = 3;
	@Deprecated
	public static final int TAB_TRADE_ALLOCATE = 4;
	public static final int TAB_TEA_GARDEN = 5;
	public static final int TAB_DOUBLE = 6;
	public static final int TAB_STORE = 7;
	public static final int TAB_CART = 8;

	private String id;
	private String title;
	private String logo_url;
	private String dealers_release_time;
	private String release_price;
	private int stock;
	private int sold_out;
	private int type;
	/**
	 * typeColor and typeName are assigned by setType and setStatus for codes 1 to 3 only; any
	 * other code leaves them as they were, which is 0 and null at first.
	 */
	public int typeColor;
	public String typeName;
	private int status;
	private String storage_charge;
	private String free_market_product_detail_url;
	private String product_detail_url;
	private int stock_num;
	private String robbuy_end_time;
	private String robbuy_start_time;
	private int robbuy_status;
	private int quota_number;
	private int quota_status;
	private String quota_end_time;
	private String quota_start_time;
	private int product_id;
	private String retail_price;
	private String dealers_release_end_time;
	private int upper_stock;
	private String shelf_price;
	private String goods_id;
	private int available_stock;
	private int product_type;
	private String vip_price;
	private int is_vip;
	private int marketLevel;
	private SpecData spec_data;

	private String spec_text;
	private String specText;
	private String multi_spec;
	private String sku_ids;
	private String spec_attrs;
	private int dealer_stock;
	private int product_status;

	private int soldType;
	private String soldTypeName;
	private int isLive;

	private boolean isSel;
	private int buy_num;

	public void setIsLive(int isLive) {
		this.isLive = isLive;
	}

	public int getIsLive() {
		return isLive;
	}

	/**
	 * Falls back to goods_id when id is null or empty and stores it in id; getProduct_id reads the
	 * id field directly, so it sees goods_id only after this has run.
	 */
	public String getId() {
		if (TextUtils.isEmpty(id)) {
			id = goods_id;
		}
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public String getDealers_release_time() {
		return dealers_release_time;
	}

	public void setDealers_release_time(String dealers_release_time) {
		this.dealers_release_time = dealers_release_time;
	}

	public String getRelease_price() {
		// Example: a release_price of "0.00" or empty is replaced by shelf_price and stored, so
		// later setShelf_price calls no longer change the result; non-numeric text makes
		// parseDouble throw NumberFormatException.
		if (TextUtils.isEmpty(release_price) || Double.parseDouble(release_price) == 0) {
			release_price = shelf_price;
		}
		return release_price;
	}

	public void setRelease_price(String release_price) {
		this.release_price = release_price;
	}

	public int getStock() {
		// fall back through stock_num, quota_number and available_stock
		if (stock == 0) {
			stock = stock_num;
		}
		if (stock == 0) {
			stock = quota_number;
		}
		if (stock == 0) {
			stock = available_stock;
		}
		// Each fallback is stored into stock, so with stock 0, stock_num 0 and quota_number 5,
		// stock stays 5 and later changes to the fallback fields no longer affect it.
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public int getSold_out() {
		return sold_out;
	}

	public void setSold_out(int sold_out) {
		this.sold_out = sold_out;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
		// Codes 1, 2 and 3 give red, green and grey ARGB colours with the labels for on sale,
		// awaiting release and sold out.
		switch (type) {
			case 0:
				break;
			case 1:
				typeColor = 0xFFEA2C2C;
				typeName = "热卖中";
				break;
			case 2:
				typeColor = 0xFF37A851;
				typeName = "待发行";
				break;
			case 3:
				typeColor = 0xFFB2B2B2;
				typeName = "已售罄";
				break;
			default:
				break;
		}
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
		// Uses the same table as setType and writes the same two fields.
		switch (status) {
			case 0:
				break;
			case 1:
				typeColor = 0xFFEA2C2C;
				typeName = "热卖中";
				break;
			case 2:
				typeColor = 0xFF37A851;
				typeName = "待发行";
				break;
			case 3:
				typeColor = 0xFFB2B2B2;
				typeName = "已售罄";
				break;
			default:
				break;
		}
	}

	public String getStorage_charge() {
		return storage_charge;
	}

	public void setStorage_charge(String storage_charge) {
		this.storage_charge = storage_charge;
	}

	public String getFree_market_product_detail_url() {
		return free_market_product_detail_url;
	}

	public void setFree_market_product_detail_url(String free_market_product_detail_url) {
		this.free_market_product_detail_url = free_market_product_detail_url;
	}

	public String getProduct_detail_url() {
		return product_detail_url;
	}

	public void setProduct_detail_url(String product_detail_url) {
		this.product_detail_url = product_detail_url;
	}

	public int getStock_num() {
		// fall back through quota_number and available_stock
		if (stock_num == 0) {
			stock_num = quota_number;
		}
		if (stock_num == 0) {
			stock_num = available_stock;
		}
		// Unlike getStock, this starts from stock_num and never reads stock; the stored fallback
		// likewise freezes the result once it is nonzero.
		return stock_num;
	}

	public void setStock_num(int stock_num) {
		this.stock_num = stock_num;
	}

	/**
	 * Returns quota_end_time without storing it, so the result follows later setQuota_end_time
	 * calls.
	 */
	public String getRobbuy_end_time() {
		if(TextUtils.isEmpty(robbuy_end_time)){
			return quota_end_time;
		}
		return robbuy_end_time;
	}

	public void setRobbuy_end_time(String robbuy_end_time) {
		this.robbuy_end_time = robbuy_end_time;
	}

	/**
	 * Uses the same non-storing fallback to quota_start_time.
	 */
	public String getRobbuy_start_time() {
		if(TextUtils.isEmpty(robbuy_start_time)){
			return quota_start_time;
		}
		return robbuy_start_time;
	}

	public void setRobbuy_start_time(String robbuy_start_time) {
		this.robbuy_start_time = robbuy_start_time;
	}

	/**
	 * A zero robbuy_status reads as quota_status, again without writing it back.
	 */
	public int getRobbuy_status() {
		if(robbuy_status == 0){
			return quota_status;
		}
		return robbuy_status;
	}

	public void setRobbuy_status(int robbuy_status) {
		this.robbuy_status = robbuy_status;
	}

	/**
	 * The quota fields and available_stock have setters only, and the getters read them solely as
	 * fallbacks.
	 */
	public void setQuota_number(int quota_number) {
		this.quota_number = quota_number;
	}

	public void setQuota_status(int quota_status) {
		this.quota_status = quota_status;
	}

	public void setQuota_end_time(String quota_end_time) {
		this.quota_end_time = quota_end_time;
	}

	public void setQuota_start_time(String quota_start_time) {
		this.quota_start_time = quota_start_time;
	}

	/**
	 * Example: with product_id 0 and id "42" the result is 42, and nothing is stored; a null,
	 * empty or non-numeric id makes Integer.parseInt throw NumberFormatException.
	 */
	public int getProduct_id() {
		if (product_id == 0) {
			return Integer.parseInt(id);
		}
		return product_id;
	}

	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}

	public String getRetail_price() {
		return retail_price;
	}

	public void setRetail_price(String retail_price) {
		this.retail_price = retail_price;
	}

	public String getDealers_release_end_time() {
		return dealers_release_end_time;
	}

	public void setDealers_release_end_time(String dealers_release_end_time) {
		this.dealers_release_end_time = dealers_release_end_time;
	}

	public int getUpper_stock() {
		return upper_stock;
	}

	public void setUpper_stock(int upper_stock) {
		this.upper_stock = upper_stock;
	}

	public String getShelf_price() {
		return shelf_price;
	}

	public void setShelf_price(String shelf_price) {
		this.shelf_price = shelf_price;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public void setAvailable_stock(int available_stock) {
		this.available_stock = available_stock;
	}

	public int getProduct_type() {
		return product_type;
	}

	public void setProduct_type(int product_type) {
		this.product_type = product_type;
	}

	public String getVip_price() {
		return vip_price;
	}

	public void setVip_price(String vip_price) {
		this.vip_price = vip_price;
	}

	public int getIs_vip() {
		return is_vip;
	}

	public void setIs_vip(int is_vip) {
		this.is_vip = is_vip;
	}

	public int getMarketLevel() {
		return marketLevel;
	}

	public void setMarketLevel(int marketLevel) {
		this.marketLevel = marketLevel;
	}

	public SpecData getSpec_data() {
		return spec_data;
	}

	public void setSpec_data(SpecData spec_data) {
		this.spec_data = spec_data;
	}

	/**
	 * Falls back to specText and stores it, so once a non-empty value has been stored, later
	 * setSpecText calls no longer change the result.
	 */
	public String getSpec_text() {
		if (TextUtils.isEmpty(spec_text)) {
			spec_text = specText;
		}
		return spec_text;
	}

	public void setSpec_text(String spec_text) {
		this.spec_text = spec_text;
	}

	public String getSpecText() {
		return specText;
	}

	public void setSpecText(String specText) {
		this.specText = specText;
	}

	public String getMulti_spec() {
		return multi_spec;
	}

	public void setMulti_spec(String multi_spec) {
		this.multi_spec = multi_spec;
	}

	public String getSku_ids() {
		return sku_ids;
	}

	public void setSku_ids(String sku_ids) {
		this.sku_ids = sku_ids;
	}

	public String getSpec_attrs() {
		return spec_attrs;
	}

	public void setSpec_attrs(String spec_attrs) {
		this.spec_attrs = spec_attrs;
	}

	public int getDealer_stock() {
		return dealer_stock;
	}

	public void setDealer_stock(int dealer_stock) {
		this.dealer_stock = dealer_stock;
	}

	public int getProduct_status() {
		return product_status;
	}

	public void setProduct_status(int product_status) {
		this.product_status = product_status;
	}

	public int getSoldType() {
		return soldType;
	}

	public void setSoldType(int soldType) {
		this.soldType = soldType;
	}

	public String getSoldTypeName() {
		return soldTypeName;
	}

	public void setSoldTypeName(String soldTypeName) {
		this.soldTypeName = soldTypeName;
	}

	public boolean isSel() {
		return isSel;
	}

	public void setSel(boolean sel) {
		isSel = sel;
	}

	public int getBuy_num() {
		return buy_num;
	}

	public void setBuy_num(int buy_num) {
		this.buy_num = buy_num;
	}

	/**
	 * unit_price, store_num, send_num and trade_id are plain stored values that no other member
	 * reads.
	 */
	private String unit_price;

	public String getUnit_price() {
		return unit_price;
	}

	public void setUnit_price(String unit_price) {
		this.unit_price = unit_price;
	}

	private int store_num;

	public int getStore_num() {
		return store_num;
	}

	public void setStore_num(int store_num) {
		this.store_num = store_num;
	}

	private int send_num;

	public int getSend_num() {
		return send_num;
	}

	public void setSend_num(int send_num) {
		this.send_num = send_num;
	}

	private String trade_id;

	public String getTrade_id() {
		return trade_id;
	}

	public void setTrade_id(String trade_id) {
		this.trade_id = trade_id;
	}
}

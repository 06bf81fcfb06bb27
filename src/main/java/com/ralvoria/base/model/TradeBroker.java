/*
 * Carries the data of a single trade record: receiver contact details, product identifiers,
 * quantities, prices, bill, payment and shipping states, and an attached Goods object. It is a
 * plain bean that extends BaseModel and is tagged with RestClass as "TradeBroker". Every setter
 * stores its argument as given and every getter returns it, with no validation or derived values.
 * Prices and quantities such as averagePrice, billPrice, sendNum and storeNum are Strings, whereas
 * buyNum, id, productId and payerId are ints, so only the latter read as 0 when unset.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

@SuppressWarnings("serial")
@RestClass(name = "TradeBroker")
public class TradeBroker extends BaseModel {
    private int id;
    private String goodsSource;

    private String createTime;
    private String updateTime;
    private String tradeNo;
    private String receiverName;
    private String receiverPhone;
    private String receiverAddress;

    /**
     * buyNum is an int while sendNum and storeNum below are Strings, so comparing the bought
     * quantity with the shipped or stored quantity means parsing the String side first.
     */
    private int buyNum;
    /**
     * Held as text, like every price in this class; no numeric conversion happens here, so any
     * arithmetic on it is up to the caller.
     */
    private String averagePrice;
    private String productCode;
    private int productId;
    private String productName;
    private String paymentNo;
    private String storeNum;
    private String sendNum;//发货量
    /**
     * Each status here has a separate name field (send, bill and payment). The pairs are set
     * independently, and nothing in this class keeps a status code and its name in step.
     */
    private String sendStatus;
    private String sendStatusName;
    private String payerDomain;//线下转账识别码
    private int payerId;//用户uid
    private String billPrice;//账单价格
    private String billSource;
    private String billStatus;
    private String billStatusName;
    private String paymentTime;//支付时间
    private String paymentStatus;
    private String paymentStatusName;
    /**
     * No method relates billPrice to goodsPrice and transportPrice, so any total must be worked
     * out and checked by the caller.
     */
    private String transportPrice;//运费
    private String goodsPrice;//商品总价
    /**
     * A nested object kept by reference: getGoods returns the same instance that was given to
     * setGoods, so changes to it are visible through this trade; it is null until set.
     */
    private Goods goods;
    private String subCode;

    /**
     * Accepts any int, including zero or negative values; no range check is done.
     */
    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setBillSource(String billSource) {
        this.billSource = billSource;
    }

    public void setPayerId(int payerId) {
        this.payerId = payerId;
    }

    public void setPayerDomain(String payerDomain) {
        this.payerDomain = payerDomain;
    }

    public void setGoodsSource(String goodsSource) {
        this.goodsSource = goodsSource;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSendStatusName(String sendStatusName) {
        this.sendStatusName = sendStatusName;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public void setBillPrice(String billPrice) {
        this.billPrice = billPrice;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    /**
     * An unset id reads back as 0, which cannot be told apart here from an id explicitly set to 0.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setSendNum(String sendNum) {
        this.sendNum = sendNum;
    }

    /**
     * Time values are kept as Strings, so their format is whatever the source supplies; no parsing
     * or format check happens here.
     */
    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setBillStatusName(String billStatusName) {
        this.billStatusName = billStatusName;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public void setTransportPrice(String transportPrice) {
        this.transportPrice = transportPrice;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setPaymentStatusName(String paymentStatusName) {
        this.paymentStatusName = paymentStatusName;
    }

    public void setStoreNum(String storeNum) {
        this.storeNum = storeNum;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public String getBillSource() {
        return billSource;
    }

    public int getPayerId() {
        return payerId;
    }

    public String getPayerDomain() {
        return payerDomain;
    }

    public String getGoodsSource() {
        return goodsSource;
    }

    public String getProductName() {
        return productName;
    }

    public String getSendStatusName() {
        return sendStatusName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getBillPrice() {
        return billPrice;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public int getId() {
        return id;
    }

    public String getSendNum() {
        return sendNum;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public int getProductId() {
        return productId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getBillStatusName() {
        return billStatusName;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getTransportPrice() {
        return transportPrice;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public String getPaymentStatusName() {
        return paymentStatusName;
    }

    public String getStoreNum() {
        return storeNum;
    }
    
    public String getSubCode() {
		return subCode;
	}
	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}
	public Goods getGoods() {
		return goods;
	}
	public void setGoods(Goods goods) {
		this.goods = goods;
	}
	public String getAveragePrice() {
		return averagePrice;
	}
	public void setAveragePrice(String averagePrice) {
		this.averagePrice = averagePrice;
	}

}

/*
 * Stand-in for the game-centre SDK: one order (amount in fen).
 */
package com.nearme.game.sdk.common.model.biz;

public class PayInfo {

    private final String orderNo;
    private final String attach;
    private final int amount;
    private String productDesc;
    private String productName;
    private String callbackUrl;

    public PayInfo(String orderNo, String attach, int amount) {
        this.orderNo = orderNo;
        this.attach = attach;
        this.amount = amount;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    @Override
    public String toString() {
        return "PayInfo{orderNo=" + orderNo + ", attach=" + attach + ", amount=" + amount
                + ", name=" + productName + ", desc=" + productDesc + ", callbackUrl=" + callbackUrl + "}";
    }
}

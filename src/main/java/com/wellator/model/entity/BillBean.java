/*
 * Holds one bill record: goods, user, amount, time and a numeric type code.
 */
package com.wellator.model.entity;

public class BillBean {

    public GoodsBean goods;

    public QuTaoUserBean user;

    private int type;

    public float money;

    public long time;

    public enum Type {
        SELL, BUY, TAKE_MONEY, ERROR;
    }

    /**
     * Maps codes 0, 1 and 2 to TAKE_MONEY, BUY and SELL; any other code, such as 5, gives ERROR.
     */
    public Type getType() {
        switch (this.type) {
            case 0:
                return Type.TAKE_MONEY;
            case 1:
                return Type.BUY;
            case 2:
                return Type.SELL;
            default:
                return Type.ERROR;
        }
    }
}

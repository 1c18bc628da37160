/*
 * Holds the sell array that getMyGoodsObservable flattens into single goods.
 */
package com.wellator.model.entity;

public class SellListBean
{
    private GoodsBean[] sell;

    public GoodsBean[] getSell()
    {
        return sell;
    }

}

package com.wellator.letgo.event;

/**
 * Posted when an order was cancelled or its receipt confirmed; id is the order number.
 */
public class MyOrderListChangeEvent {
    private Type type;
    private String id;

    public MyOrderListChangeEvent(Type type, String id) {
        this.type = type;
        this.id = id;
    }

    public enum Type {
        ORDER_CANCEL, ORDER_CONFIRM
    }

    public Type getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}

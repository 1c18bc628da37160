/*
 * Holds an account balance and its list of bill records.
 */
package com.wellator.model.entity;

public class AccountBean {

    public float balance;

    public BillBean[] items;

}

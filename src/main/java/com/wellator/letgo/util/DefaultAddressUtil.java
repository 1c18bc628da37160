/*
 * Lazily created singleton that saves and reads back an address, a name and a phone number through
 * one KVStorage named after TAG, built from the context MyApp provides.
 */
package com.wellator.letgo.util;

import android.content.Context;

import com.wellator.letgo.base.MyApp;

public class DefaultAddressUtil {

    private static final String TAG = "DefaultAddressUtil";

    private static DefaultAddressUtil sInstance;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized DefaultAddressUtil getInstance(){
        if (sInstance == null) {
            sInstance = new DefaultAddressUtil(MyApp.getContext());
        }
        return sInstance;
    }

    private KVStorage mStorage;

    private static final String ADDR = "addr";
    private static final String NAME = "name";
    private static final String PHONE_NUM = "phone_num";

    private DefaultAddressUtil(Context context){
        this.mStorage = new KVStorage(context,TAG);
    }

    public void saveAddress(String address){
        this.mStorage.put(ADDR,address);
    }

    public String getAddress(){
        // Each getter passes an empty string as the fallback for its key, so callers receive that
        // when the storage supplies the default.
        return this.mStorage.get(ADDR,"");
    }

    public void saveName(String name){
        this.mStorage.put(NAME,name);
    }

    public String getName(){
        return this.mStorage.get(NAME,"");
    }

    public  void savePhoneNum(String number){
        this.mStorage.put(PHONE_NUM,number);
    }

    public String getPhoneNum(){
        return this.mStorage.get(PHONE_NUM,"");
    }

}

package com.wellator.letgo;

import com.wellator.model.entity.QuTaoUserBean;
import com.wellator.model.service.Service;

/**
 * Goods that a seller published on the stand-in server through the app's own service.
 */
public class PublishedGoods {
    public static QuTaoUserBean publish(int count, double lng, double lat) throws Exception {
        return publish(count, lng, lat, "");
    }

    /** Each with the given photos. */
    public static QuTaoUserBean publish(int count, double lng, double lat, String images) throws Exception {
        QuTaoUserBean seller = AppTestSupport.login("seller" + lng + lat, false);
        for (int i = 0; i < count; i++) {
            Service.getQuTaoService().publish(seller.getUserId(), seller.getToken(), "Goods " + i, String.valueOf(10 + i), "1",
                    "Detail of goods " + i, "Books", lng + "," + lat, "Garden " + lng, images)
                    .toBlocking().first();
        }
        return seller;
    }

    /** The id of the goods nearest to the place. */
    public static String nearestId(double lng, double lat) {
        return Service.getQuTaoService().getGoodsList(null, lng + "," + lat, 0).toBlocking().first().getData()[0].id;
    }
}

/*
 * Exercises model rules directly, without screens. It covers chat names for unknown ids, server
 * errors returned as values, editing goods that have no photos, reading a stored photo to the end
 * of its stream, and reading the status out of Alipay result strings.
 */
package com.wellator.letgo;

import android.graphics.Bitmap;

import com.wellator.letgo.util.PayResult;
import com.wellator.model.entity.GoodsBean;
import com.wellator.model.entity.QuTaoUserBean;
import com.wellator.model.model.HuanXinUser;
import com.wellator.model.model.QiniuImage;
import com.wellator.model.service.Service;
import com.wellator.model.util.Pair;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The rules the model rests on. */
public class ModelTest extends AppTestSupport {

    @Test
    public void unknownChatNamesReadAsDots() {
        // An unknown chat id reads as "..." with a null avatar until addHuanxinInfo stores a name
        // and avatar for it.
        assertEquals("...", HuanXinUser.getQutaoNickname(RuntimeEnvironment.getApplication(), "hx404"));
        assertNull(HuanXinUser.getQutaoAvatar(RuntimeEnvironment.getApplication(), "hx404"));
        HuanXinUser.addHuanxinInfo(RuntimeEnvironment.getApplication(), "hx404", "gus", "http://a/gus");
        assertEquals("gus", HuanXinUser.getQutaoNickname(RuntimeEnvironment.getApplication(), "hx404"));
        assertEquals("http://a/gus", HuanXinUser.getQutaoAvatar(RuntimeEnvironment.getApplication(), "hx404"));
    }

    @Test
    public void serverErrorsComeBackWithTheirMessage() throws Exception {
        QuTaoUserBean user = login("hal", false);
        // A refused withdrawal is emitted as a Pair, not as an error: first is false and second
        // carries the server's message.
        Pair<Boolean, Exception> refused = user.takeMoney(5).toBlocking().first();
        assertFalse(refused.first);
        assertEquals("over the balance", refused.second.getMessage());
        // confirmOrder emits the failure as its first item, so the message can be read from it.
        assertEquals("no such order", user.confirmOrder("nope").toBlocking().first().getMessage());
    }

    @Test
    public void goodsWithoutPhotosCanBeEditedAndStoredPhotosEndTheirStream() throws Exception {
        QuTaoUserBean user = login("ida", false);
        Service.getQuTaoService().publish(user.getUserId(), user.getToken(), "Cup", "3", "0", "A cup", "Home",
                "116.4,39.9", "Garden", "").toBlocking().first();
        GoodsBean goods = GoodsBean.getGoodsDetail(user, PublishedGoods.nearestId(116.4, 39.9)).toBlocking().first();
        // Error number 0 means the server accepted the edit; empty strings are passed for every
        // field but the name and description.
        assertEquals(0, goods.update(user, "Mug", "", "A mug", "", "", "", false, 0, "").toBlocking().first().getErrorNo());
        assertEquals("Mug", GoodsBean.getGoodsDetail(user, goods.id).toBlocking().first().name);
        String url = server.url() + "files/cup";
        QiniuImage.saveImage(url, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        goods.images = new String[]{url};
        // toList only emits once the stream completes, so the 5 second timeout makes a stream that
        // never ends fail the test instead of hanging it. The first pair's first value is the
        // stored photo's URL.
        assertEquals(url, goods.getGoodsImage(1).timeout(5, TimeUnit.SECONDS).toList().toBlocking().first().get(0).first);
    }

    @Test
    public void payResultGivesTheStatus() {
        // The status is the text inside the braces after resultStatus=, for example "9000". An
        // empty result string gives null.
        assertEquals("9000", new PayResult("resultStatus={9000};memo={};result={partner=1}").getResultStatus());
        assertEquals("8000", new PayResult("resultStatus={8000};memo={waiting};result={}").getResultStatus());
        assertEquals("6001", new PayResult("resultStatus={6001};memo={cancelled};result={}").getResultStatus());
        assertNull(new PayResult("").getResultStatus());
    }
}

package com.wellator.letgo;

import com.wellator.letgo.util.PayResult;
import com.wellator.model.entity.QuTaoUserBean;
import com.wellator.model.model.HuanXinUser;
import com.wellator.model.util.Pair;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The rules the model rests on. */
public class ModelTest extends AppTestSupport {

    @Test
    public void unknownChatNamesReadAsDots() {
        assertEquals("...", HuanXinUser.getQutaoNickname(RuntimeEnvironment.getApplication(), "hx404"));
        assertNull(HuanXinUser.getQutaoAvatar(RuntimeEnvironment.getApplication(), "hx404"));
        HuanXinUser.addHuanxinInfo(RuntimeEnvironment.getApplication(), "hx404", "gus", "http://a/gus");
        assertEquals("gus", HuanXinUser.getQutaoNickname(RuntimeEnvironment.getApplication(), "hx404"));
        assertEquals("http://a/gus", HuanXinUser.getQutaoAvatar(RuntimeEnvironment.getApplication(), "hx404"));
    }

    @Test
    public void serverErrorsComeBackWithTheirMessage() throws Exception {
        QuTaoUserBean user = login("hal", false);
        Pair<Boolean, Exception> refused = user.takeMoney(5).toBlocking().first();
        assertFalse(refused.first);
        assertEquals("over the balance", refused.second.getMessage());
        assertEquals("no such order", user.confirmOrder("nope").toBlocking().first().getMessage());
    }

    @Test
    public void payResultGivesTheStatus() {
        assertEquals("9000", new PayResult("resultStatus={9000};memo={};result={partner=1}").getResultStatus());
        assertEquals("8000", new PayResult("resultStatus={8000};memo={waiting};result={}").getResultStatus());
        assertEquals("6001", new PayResult("resultStatus={6001};memo={cancelled};result={}").getResultStatus());
        assertNull(new PayResult("").getResultStatus());
    }
}

package com.obribex.hymf.mi.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.obribex.hymf.mi.AppTestBase;
import com.obribex.hymf.mi.network.api.ApiService;
import com.obribex.hymf.mi.network.bean.DataBean;
import com.obribex.hymf.mi.network.bean.ResponseData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest extends AppTestBase {

    private static ApiService api() {
        return NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class);
    }

    @Test
    public void loginAndAdConfigAnswerTheBackendsIds() {
        ResponseData<DataBean> login = api().login(Map.of("phone", "13800000000", "code", "2468")).blockingFirst();
        assertEquals(200, login.getCode());
        assertEquals("2021004123456789", login.getData().getAliAppId());
        assertEquals("b6760c3d5eac69", login.getData().getInfoVideoAdvId());
        assertEquals(login.getData().toString(), api().adConfig().blockingFirst().getData().toString());
    }

    @Test
    public void easyNotifyAnswersInTheResponseShape() {
        // Gson fills no JSONObject fields, so only the shape around data is read here
        ResponseData<JSONObject> answer = api().easy_notify(Map.of("gameId", "g1", "score", "90"), Map.of("token", "t1")).blockingFirst();
        assertEquals(200, answer.getCode());
        assertEquals("success", answer.getMsg());
        assertNotNull(answer.getData());
    }
}

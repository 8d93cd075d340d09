/*
 * Checks AdGoodsListParser against hand-built OkHttp responses. In these answers the "data" field
 * holds the goods list as a JSON string escaped inside the outer JSON. The parser reads that
 * string, and its result's data field is the list.
 */
package org.zeus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ads.sdk.AdGoodsListParser;
import com.fennevel.master.pay.bean.AdGoodsDataBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;

/** The pay answers as the parsers read them (plain JUnit). */
public class PayAnswersTest {

    @Test
    public void aGoodsListIsReadWithItsGoods() {
        List<AdGoodsDataBean> list = new AdGoodsListParser().parse(answer("{\"code\":0,\"logId\":\"1\",\"message\":\"ok\",\"data\":"
                + "\"[{\\\"equityId\\\":\\\"1050\\\",\\\"equityName\\\":\\\"no ads\\\",\\\"goods\\\":[{\\\"equityId\\\":\\\"1050\\\","
                + "\\\"goodsId\\\":\\\"2152\\\",\\\"goodsName\\\":\\\"year\\\",\\\"price\\\":\\\"39\\\",\\\"oriPrice\\\":\\\"59\\\","
                + "\\\"disPrice\\\":\\\"39\\\",\\\"days\\\":365}]}]\"}")).data;
        assertEquals(1, list.size());
        assertEquals("1050", list.get(0).equityId);
        assertEquals("2152", list.get(0).getGoods().get(0).goodsId);
        assertEquals("39", list.get(0).getGoods().get(0).price);
        // goldPrice is absent from the answer, yet it reads as an empty string rather than null.
        assertEquals("", list.get(0).getGoods().get(0).goldPrice);
    }

    @Test
    public void aBadGoodsListGivesAnEmptyList() {
        // The only goods item carries just goodsId, and the whole list comes back empty rather
        // than holding a partial item.
        List<AdGoodsDataBean> list = new AdGoodsListParser().parse(answer("{\"code\":0,\"logId\":\"1\",\"message\":\"ok\",\"data\":"
                + "\"[{\\\"equityId\\\":\\\"1050\\\",\\\"equityName\\\":\\\"no ads\\\",\\\"goods\\\":[{\\\"goodsId\\\":\\\"2152\\\"}]}]\"}")).data;
        assertTrue(list.isEmpty());
    }

    private static Response answer(String json) {
        // OkHttp's Response.Builder needs a request, a protocol, a code and a message before
        // build; the URL only fills the request.
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/v1/goods/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
    }
}

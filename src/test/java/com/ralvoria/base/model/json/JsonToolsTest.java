/*
 * Robolectric tests for JsonTools.jsonParseCollection, which fills model classes from org.json
 * objects or arrays. They cover converting between JSON numbers and String or int fields, null and
 * missing keys, nested models and lists, and choosing between a setter and direct field access.
 */
package com.ralvoria.base.model.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.Express;
import com.ralvoria.base.model.Goods;
import com.ralvoria.base.model.Logistic;
import com.ralvoria.base.model.PayResult;
import com.ralvoria.base.model.User;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class JsonToolsTest {

	/** The response envelope: numbers into String fields, data kept as JSON text, a nested model, missing/null/extra keys. */
	@Test
	public void envelope() throws Exception {
		BaseResponse res = JsonTools.jsonParseCollection(new JSONObject(
				"{\"code\":200,\"msg\":null,\"data\":{\"password\":{\"status\":\"1\",\"wrong_number\":\"\",\"usable_number\":2.0}},"
						+ "\"pagination\":{\"maxPageNumber\":\"5\",\"totalCount\":93},\"subCode\":\"200\",\"unknown\":[1,2]}"),
				BaseResponse.class);
		// code stays an int and subCode a String. A null msg stays null, an absent errCode gives
		// 0, and pagination's string "5" becomes the int 5. The unknown array key is ignored.
		assertEquals(200, res.getCode());
		assertEquals("200", res.getSubCode());
		assertNull(res.getSubMsg());
		assertNull(res.getMsg());
		assertEquals(0, res.getErrCode());
		assertEquals(5, res.getPagination().getMaxPageNumber());
		assertEquals(93, res.getPagination().getTotalCount());

		// data is re-parsed into the entity, as HttpHelper does
		PayResult pay = JsonTools.jsonParseCollection(new JSONObject(res.getData()), PayResult.class);
		// The string "1" becomes 1, the empty string becomes 0 and 2.0 becomes 2. The absent
		// bill_cart_id stays null.
		assertEquals(1, pay.getPassword().getStatus());
		assertEquals(0, pay.getPassword().getWrong_number());
		assertEquals(2, pay.getPassword().getUsable_number());
		assertNull(pay.getBill_cart_id());
	}

	/** A list of models, inside a model and as a top-level array. */
	@Test
	public void lists() throws Exception {
		Express express = JsonTools.jsonParseCollection(new JSONObject(
				"{\"status\":\"3\",\"list\":[{\"ftime\":\"2021-03-05 14:07:00\",\"context\":\"签收\"},{\"context\":\"派件\"}]}"),
				Express.class);
		// For status "3", getStatus returns 签收. The second list item has no ftime and still
		// parses.
		assertEquals("签收", express.getStatus());
		assertEquals(2, express.getList().size());
		assertEquals("2021-03-05 14:07:00", express.getList().get(0).getFtime());
		assertEquals("派件", express.getList().get(1).getContext());

		// A top-level JSONArray yields an ArrayList of the element class.
		ArrayList<Logistic> list = JsonTools.jsonParseCollection(new JSONArray("[{\"context\":\"a\"},{\"context\":\"b\"}]"), Logistic.class);
		assertEquals(2, list.size());
		assertEquals("b", list.get(1).getContext());
	}

	/** The setter runs when there is one (Goods.setType derives typeName), else the field is set directly. */
	@Test
	public void setterOrField() throws Exception {
		Goods goods = JsonTools.jsonParseCollection(new JSONObject("{\"type\":2,\"id\":15}"), Goods.class);
		assertEquals(2, goods.getType());
		assertEquals("待发行", goods.typeName);
		// The numeric id 15 fills a String field as "15", and the string user_id "7" fills an int
		// field as 7.
		assertEquals("15", goods.getId());

		User user = JsonTools.jsonParseCollection(new JSONObject("{\"user_id\":\"7\",\"token\":\"t\"}"), User.class);
		assertEquals(7, user.getUser_id());
		assertEquals("t", user.getToken());
	}
}

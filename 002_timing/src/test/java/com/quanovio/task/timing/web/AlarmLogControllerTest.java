/*
 * Starts the application on a random port with its database, seeds one business with two alarm-log
 * rows and checks that alarmLogQueryPage filters them by business name, success flag and
 * creation-time window. Rows go in through JdbcTemplate and come back as JSON, so the test depends
 * on both the table layouts and the response field names.
 */
package com.quanovio.task.timing.web;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AlarmLogControllerTest {

    @Autowired
    private TestRestTemplate restTemplate;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void alarmLogQueryPageFiltersByNameSuccessAndTime() {
        // A random suffix keeps the name unique, so rows left by earlier runs never match the name
        // filter.
        String name = "alarm_" + UUID.randomUUID();
        jdbc.update("INSERT INTO t_business_define (business_name, user_group_id) VALUES (?, 1)", name);
        Long businessId = jdbc.queryForObject("SELECT business_id FROM t_business_define WHERE business_name = ?", Long.class, name);
        // c1 succeeded now; c2 failed two days ago, so only c2 falls inside a window ending one
        // day ago.
        jdbc.update("INSERT INTO t_alarm_log (business_id, alarm_content, rsp_desc, data, is_success, create_time) VALUES "
                + "(?, 'c1', 'sent', 'p:1', 1, NOW()), (?, 'c2', 'refused', '', 0, NOW() - INTERVAL 2 DAY)", businessId, businessId);

        // Both rows match the name, so total is 2 whatever their times.
        JSONObject all = query(Map.of("businessName", name, "pageNo", 1, "pageSize", 10));
        assertEquals(2, all.getIntValue("total"));
        // The business name comes from t_business_define, since t_alarm_log stores only
        // business_id.
        assertEquals(name, all.getJSONArray("rows").getJSONObject(0).getString("businessName"));
        assertEquals("sent", all.getJSONArray("rows").getJSONObject(0).getString("rspDesc"));

        // isSuccess 0 keeps only c2; no paging fields are sent, so the endpoint's defaults apply.
        JSONObject failed = query(Map.of("businessName", name, "isSuccess", 0));
        assertEquals(1, failed.getIntValue("total"));
        assertEquals("c2", failed.getJSONArray("rows").getJSONObject(0).getString("alarmContent"));

        // The end bound is read from the database clock, so it lies one day before the database's
        // own NOW regardless of the test host's clock.
        JSONObject window = query(Map.of("businessName", name, "startTime", "2000-01-01 00:00:00",
                "endTime", jdbc.queryForObject("SELECT NOW() - INTERVAL 1 DAY", String.class)));
        assertEquals(1, window.getIntValue("total"));
        assertEquals("c2", window.getJSONArray("rows").getJSONObject(0).getString("alarmContent"));
    }

    /**
     * Posts the map as a JSON body and parses the raw response text.
     */
    private JSONObject query(Map<String, Object> body) {
        return JSONObject.parseObject(restTemplate.postForObject("/timing/config/alarmLogQueryPage", body, String.class));
    }
}

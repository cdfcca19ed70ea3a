/*
 * Answers GET /health with the literal text "success" and does no other work, so it reports only
 * that the web layer is answering requests.
 */
package com.quanovio.task.timing.web;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping
public class HealthController {

    private static final Logger log = LogManager.getLogger(HealthController.class);

    /**
     * 健康检查接口，固定返回成功.
     * @return success
     */
    @RequestMapping(value = "/health", method = RequestMethod.GET)
    public String  health() {
        return "success";
    }
}

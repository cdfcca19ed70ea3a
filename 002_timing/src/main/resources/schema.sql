-- Tables of the console and the lite, in the one database that both use. Applied at start (spring.sql.init).

CREATE TABLE IF NOT EXISTS t_service_define (
    service_id    BIGINT       NOT NULL AUTO_INCREMENT,
    service_name  VARCHAR(128) NOT NULL,
    service_desc  VARCHAR(512),
    service_type  INT          NOT NULL,
    status        INT,
    user_group_id BIGINT,
    staff_no      VARCHAR(64),
    create_time   DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    modified_time DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (service_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_http_service_config (
    conf_id         BIGINT   NOT NULL AUTO_INCREMENT,
    service_id      BIGINT   NOT NULL,
    service_address VARCHAR(512),
    request_type    INT,
    req_code_format TEXT,
    rsp_code_format TEXT,
    user_group_id   BIGINT,
    staff_no        VARCHAR(64),
    create_time     DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    modified_time   DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    status          INT,
    PRIMARY KEY (conf_id),
    UNIQUE KEY uk_http_service_id (service_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_hsf_service_config (
    conf_id        BIGINT   NOT NULL AUTO_INCREMENT,
    service_id     BIGINT   NOT NULL,
    group_name     VARCHAR(128),
    service_name   VARCHAR(256),
    method_name    VARCHAR(128),
    version_no     VARCHAR(64),
    time_out       INT,
    param_type     VARCHAR(256),
    order_by       VARCHAR(64),
    interface_name VARCHAR(256),
    user_group_id  BIGINT,
    staff_no       VARCHAR(64),
    create_time    DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    modified_time  DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    status         INT,
    PRIMARY KEY (conf_id),
    UNIQUE KEY uk_hsf_service_id (service_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_shell_service_config (
    conf_id         BIGINT   NOT NULL AUTO_INCREMENT,
    service_id      BIGINT   NOT NULL,
    shell_address   VARCHAR(512),
    shell_host      VARCHAR(128),
    shell_port      INT,
    shell_user_name VARCHAR(128),
    shell_password  VARCHAR(128),
    shell_encoding  VARCHAR(32),
    order_by        VARCHAR(64),
    user_group_id   BIGINT,
    staff_no        VARCHAR(64),
    create_time     DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    modified_time   DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    status          INT,
    PRIMARY KEY (conf_id),
    UNIQUE KEY uk_shell_service_id (service_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_python_service_config (
    conf_id          BIGINT   NOT NULL AUTO_INCREMENT,
    service_id       BIGINT   NOT NULL,
    class_name       VARCHAR(256),
    python_objname   VARCHAR(256),
    python_address   VARCHAR(512),
    python_host      VARCHAR(128),
    python_port      INT,
    python_user_name VARCHAR(128),
    python_password  VARCHAR(128),
    python_encoding  VARCHAR(32),
    python_version   VARCHAR(32),
    user_group_id    BIGINT,
    staff_no         VARCHAR(64),
    create_time      DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    modified_time    DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    status           INT,
    PRIMARY KEY (conf_id),
    UNIQUE KEY uk_python_service_id (service_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_mq_service_config (
    conf_id       BIGINT   NOT NULL AUTO_INCREMENT,
    service_id    BIGINT   NOT NULL,
    mq_address    VARCHAR(512),
    mq_topic      VARCHAR(256),
    mq_tag        VARCHAR(256),
    object_class  VARCHAR(32),
    mq_pid        VARCHAR(256),
    access_key    VARCHAR(256),
    secret_key    VARCHAR(256),
    user_group_id BIGINT,
    staff_no      VARCHAR(64),
    create_time   DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    modified_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    status        INT,
    PRIMARY KEY (conf_id),
    UNIQUE KEY uk_mq_service_id (service_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_business_define (
    business_id      BIGINT       NOT NULL AUTO_INCREMENT,
    service_id       BIGINT,
    business_name    VARCHAR(128) NOT NULL,
    business_desc    VARCHAR(512),
    business_type    VARCHAR(8),
    create_date      DATETIME,
    last_data        DATETIME,
    split_rule       VARCHAR(1024),
    split_total      INT,
    business_para    TEXT,
    cron_expression  VARCHAR(128),
    data_scope_type  VARCHAR(32),
    data_rule        TEXT,
    split_num        VARCHAR(128),
    business_status  INT,
    appointment_time VARCHAR(64),
    service_name     VARCHAR(128),
    service_type     VARCHAR(8),
    user_group_id    BIGINT,
    staff_no         VARCHAR(64),
    alarm_type       VARCHAR(32),
    phone_number     VARCHAR(512),
    contacts         VARCHAR(256),
    is_retry         INT,
    timeout          INT,
    retry_count      INT,
    PRIMARY KEY (business_id),
    KEY idx_business_group_name (user_group_id, business_name)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_rt_task_define (
    id                  BIGINT       NOT NULL AUTO_INCREMENT,
    task_def_id         VARCHAR(64)  NOT NULL,
    service_id          BIGINT,
    service_type        INT,
    conf_id             BIGINT,
    task_name           VARCHAR(128),
    task_desc           VARCHAR(512),
    task_priority       INT,
    task_split_field    VARCHAR(128),
    task_split_rule     INT,
    task_split_max_size INT,
    task_split_value    VARCHAR(512),
    user_group_id       BIGINT,
    staff_no            VARCHAR(64),
    create_time         DATETIME,
    modified_time       DATETIME,
    status              INT,
    task_output_type    INT,
    task_input_type     INT,
    sharding_total      INT,
    PRIMARY KEY (id),
    UNIQUE KEY uk_task_group_def (user_group_id, task_def_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_rt_file_rule (
    file_def_id   BIGINT      NOT NULL AUTO_INCREMENT,
    task_def_id   VARCHAR(64),
    file_name     VARCHAR(256),
    file_type     VARCHAR(32),
    file_body     TEXT,
    user_group_id BIGINT,
    staff_no      VARCHAR(64),
    create_time   DATETIME,
    status        INT,
    PRIMARY KEY (file_def_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_rt_file_body_define (
    id            BIGINT NOT NULL AUTO_INCREMENT,
    file_def_id   BIGINT,
    column_id     INT,
    columns_code  VARCHAR(128),
    columns_type  VARCHAR(32),
    is_must       INT,
    columns_name  VARCHAR(128),
    user_group_id BIGINT,
    staff_no      VARCHAR(64),
    create_time   DATETIME,
    status        INT,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_rt_topic_conf (
    conf_id       BIGINT NOT NULL AUTO_INCREMENT,
    topic_name    VARCHAR(256),
    topic_desc    VARCHAR(512),
    pid           VARCHAR(256),
    cid           VARCHAR(256),
    tag           VARCHAR(256),
    user_group_id BIGINT,
    staff_no      VARCHAR(64),
    create_time   DATETIME,
    modified_time DATETIME,
    status        INT,
    PRIMARY KEY (conf_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_batch_task (
    batch_task_id      VARCHAR(64) NOT NULL,
    service_id         BIGINT,
    task_def_id        VARCHAR(64),
    task_total         BIGINT,
    task_success_total BIGINT,
    task_fail_total    BIGINT,
    task_status        INT,
    file_name          VARCHAR(256),
    file_adress        VARCHAR(512),
    data_scope_type    VARCHAR(32),
    province_code      VARCHAR(32),
    area_code          VARCHAR(32),
    county_code        VARCHAR(32),
    chnl_code          VARCHAR(32),
    oper_staff_no      VARCHAR(64),
    oper_depart_code   VARCHAR(64),
    create_time        DATETIME,
    modified_time      DATETIME,
    busi_data_json     TEXT,
    user_group_id      BIGINT,
    PRIMARY KEY (batch_task_id),
    KEY idx_batch_task_def (task_def_id, user_group_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_alarm_log (
    id            BIGINT NOT NULL AUTO_INCREMENT,
    business_id   BIGINT,
    alarm_content TEXT,
    rsp_desc      VARCHAR(1024),
    data          TEXT,
    is_success    INT,
    create_time   DATETIME,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_sharding_item_exec_log (
    id              BIGINT NOT NULL AUTO_INCREMENT,
    job_exec_log_id VARCHAR(40),
    job_name        VARCHAR(100),
    sharding_item   INT,
    start_time      DATETIME,
    complete_time   DATETIME,
    status          INT,
    trigger_ip      VARCHAR(50),
    exec_ip         VARCHAR(50),
    PRIMARY KEY (id),
    KEY idx_sharding_exec_ip (exec_ip, status)
) DEFAULT CHARSET = utf8mb4;

-- Elastic-Job's event trace table (its own columns) plus alarm_status, which the console's alarm scan sets.
CREATE TABLE IF NOT EXISTS JOB_EXECUTION_LOG (
    id               VARCHAR(40)  NOT NULL,
    job_name         VARCHAR(100) NOT NULL,
    task_id          VARCHAR(255) NOT NULL,
    hostname         VARCHAR(255) NOT NULL,
    ip               VARCHAR(50)  NOT NULL,
    sharding_item    INT          NOT NULL,
    execution_source VARCHAR(20)  NOT NULL,
    failure_cause    VARCHAR(4000),
    is_success       INT          NOT NULL,
    start_time       TIMESTAMP    NULL,
    complete_time    TIMESTAMP    NULL,
    alarm_status     INT          DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_job_execution_name (job_name, start_time)
) DEFAULT CHARSET = utf8mb4;

-- Elastic-Job's status trace table, as it creates it. Created here because Elastic-Job looks for it in every database
-- on the server (catalog null) and skips creating it when another database already has it.
CREATE TABLE IF NOT EXISTS JOB_STATUS_TRACE_LOG (
    id               VARCHAR(40)   NOT NULL,
    job_name         VARCHAR(100)  NOT NULL,
    original_task_id VARCHAR(255)  NOT NULL,
    task_id          VARCHAR(255)  NOT NULL,
    slave_id         VARCHAR(50)   NOT NULL,
    source           VARCHAR(50)   NOT NULL,
    execution_type   VARCHAR(20)   NOT NULL,
    sharding_item    VARCHAR(100)  NOT NULL,
    state            VARCHAR(20)   NOT NULL,
    message          VARCHAR(4000) NULL,
    creation_time    TIMESTAMP     NULL,
    PRIMARY KEY (id),
    KEY TASK_ID_STATE_INDEX (task_id, state)
) DEFAULT CHARSET = utf8mb4;

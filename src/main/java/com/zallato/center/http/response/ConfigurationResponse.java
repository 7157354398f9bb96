package com.zallato.center.http.response;

import com.zallato.center.bean.ZallaToConfigurationBean;

/**
 *
 * SDK配置信息返回结果集
 *
 */
public class ConfigurationResponse extends BaseResponse<ZallaToConfigurationBean>{

}

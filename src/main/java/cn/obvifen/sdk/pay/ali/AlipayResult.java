/*
 * Extracts the braced resultStatus value from a semicolon-separated result, for example x from
 * resultStatus={x}; it stays empty when that part is absent.
 */
package cn.obvifen.sdk.pay.ali;

/**
 * 解析支付宝返回的 resultStatus={...};memo={...};result={...}
 */
public class AlipayResult {
	public String resultStatus = "";

	public AlipayResult(String rawResult) {
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus=")) {
				resultStatus = part.substring(part.indexOf("{") + 1, part.lastIndexOf("}"));
			}
		}
	}
}

/*
 * Lists payment failure codes, each paired with a message: -1xx codes cover server and network
 * faults, and -2xx codes cover payment-side failures.
 */
package com.valdarix.common.pay;

public enum ErrorCode {

	SERVER_ERR("-101", "服务器错误"),
	NET_ERR("-102", "网络错误"),
	PAY_CANCEL("-201", "取消支付"),
	PAY_SDK_ERR("-202", "支付SDK出错"),
	SIGN_ERR("-203", "支付校验签名异常");

	public String code = "";
	public String msg = "";

	private ErrorCode(String code, String msg) {
		this.code = code;
		this.msg = msg;
	}
}

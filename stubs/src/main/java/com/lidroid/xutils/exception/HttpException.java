// Stand-in for xUtils 2 (no registry serves it): a failed request, with the HTTP status (0 when no
// answer came) and the answer's body ("" when none).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private final int exceptionCode;
	private final String externExceptionString;

	public HttpException(int exceptionCode, String externExceptionString) {
		super("HTTP " + exceptionCode);
		this.exceptionCode = exceptionCode;
		this.externExceptionString = externExceptionString;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}

	public String getExternExceptionString() {
		return externExceptionString;
	}
}

/*
 * Builds merchant bill numbers from a counter that rises on every call.
 */
package weixin.pay.util;

import java.util.Date;

import weixin.util.DateUtils;

public class RedPackUtil {
	private static long last;

	//商户订单号：mch_id+yyyyMMdd+10位一天内不重复的数字
	public static synchronized String generatorMchBillno(String mchId) {
		// Two calls in one millisecond M yield M and M+1; a counter of 12345678901234 then prints
		// as 5678901234.
		last = Math.max(last + 1, System.currentTimeMillis());
		return mchId + DateUtils.formatDate(new Date(), "yyyyMMdd") + String.format("%010d", last % 10000000000L);
	}
}

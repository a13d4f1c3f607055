/*
 * Chooses once, when the class loads, an AlipayWrapper built by name if the IAlixPay class exists,
 * otherwise a plain AlipayNoWrapper.
 */
package alipay;

import com.jalvedex.si.LangUtils;

public class AlipayAdapte {
	
	private static AlipayNoWrapper adapter;
	static {
		if (LangUtils.existClass("com.alipay.android.app.IAlixPay"))
			adapter = (AlipayNoWrapper)LangUtils.newInstance("alipay.AlipayWrapper");
		else
			adapter = new AlipayNoWrapper();
	}
	
	public static AlipayNoWrapper getAlipay() {
		return adapter;
	}
}

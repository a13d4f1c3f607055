package alipay;

/** The payment adapter used when the Alipay client is not installed: it offers no payment. */
public class AlipayNoWrapper
{
}

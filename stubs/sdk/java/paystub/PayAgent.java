package paystub;

/**
 * Stands in for the payment SDK (UnionPay, Alipay, WeChat Pay), an outside billing service that is
 * not served here. It never takes money: every payment answers unpaid unless a test has called
 * setPaid(true).
 */
public class PayAgent {

    private static boolean paid;

    public static void setPaid(boolean paid) {
        PayAgent.paid = paid;
    }

    /**
     * payType: 1 UnionPay, 2 Alipay, 3 WeChat. Returns whether the money was paid.
     */
    public static boolean pay(String money, int payType) {
        return paid;
    }
}

/*
 * Stand-in for the handset maker's paid-services purchase (the <服务> menu's billing), which no registry serves.
 * It always answers unpaid, so nothing is granted; only a test's own call to setPaid may make it answer paid.
 */
package sky.Hmidlet;

public final class Billing {
    private static boolean paid;

    // buys a service; true when it was paid for
    public static boolean buy(int service, int a, int b, boolean c) {
        return paid;
    }

    public static void setPaid(boolean answer) {
        paid = answer;
    }
}

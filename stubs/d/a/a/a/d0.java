package d.a.a.a;

/** Stand-in for Play Billing's SKU details timeout: tells the listener SERVICE_TIMEOUT. */
public class d0 implements Runnable {
    private final m listener;

    public d0(m listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(x.o, null);
    }
}

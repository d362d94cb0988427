package d.i.a.a.a;

/** Stand-in for android-file-chooser's permission listener: once reading is allowed, the chooser shows. */
public class p {
    public final q chooser;

    public p(q chooser) {
        this.chooser = chooser;
    }

    public void onPermissionGranted() {
        chooser.k();
    }
}

package d.i.a.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for android-file-chooser's ChooserDialog: a dialog listing the folders and the files
 * its filter accepts, with ".." to go up. Tapping a folder opens it; tapping a file closes the
 * dialog and hands the file to the result listener. Cancelling calls the cancel listener.
 */
public class q {
    /** What is told of the chosen file. */
    public interface Result {
        void onChoosePath(String path, File file);
    }

    /** Folders only (the dialog then lists only folders). */
    public boolean o;
    public FileFilter p;
    /** The folder shown. */
    public File j;
    public Context k;
    /** The dialog and its list, once built. */
    public Object l;
    public Object m;
    public Result n_2;
    public DialogInterface.OnCancelListener v;
    public p Q;

    private final List<File> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public q(Context context) {
        this.k = context;
    }

    public static boolean i(boolean allowHidden, File file) {
        return !file.isHidden() || allowHidden;
    }

    /** Builds the dialog. */
    public void a() {
        ListView list = new ListView(k);
        adapter = new ArrayAdapter<>(k, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        AlertDialog dialog = new AlertDialog.Builder(k)
                .setView(list)
                .setNegativeButton(android.R.string.cancel, (d, which) -> d.cancel())
                .create();
        dialog.setOnCancelListener(v);
        list.setOnItemClickListener((parent, view, position, id) -> {
            File file = entries.get(position);
            if (file.isDirectory()) {
                j = file;
                refresh();
            } else {
                dialog.dismiss();
                if (n_2 != null) {
                    n_2.onChoosePath(file.getAbsolutePath(), file);
                }
            }
        });
        l = dialog;
        m = list;
        refresh();
    }

    /** Shows the dialog. */
    public void k() {
        ((AlertDialog) l).show();
    }

    private void refresh() {
        entries.clear();
        List<String> names = new ArrayList<>();
        File parent = j.getParentFile();
        if (parent != null) {
            entries.add(parent);
            names.add("..");
        }
        File[] files = j.listFiles(file -> (p == null || p.accept(file)) && (!o || file.isDirectory()));
        if (files != null) {
            Arrays.sort(files, (x, y) -> x.isDirectory() != y.isDirectory()
                    ? (x.isDirectory() ? -1 : 1) : x.getName().compareToIgnoreCase(y.getName()));
            for (File file : files) {
                entries.add(file);
                names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
            }
        }
        ((AlertDialog) l).setTitle(j.getAbsolutePath());
        adapter.clear();
        adapter.addAll(names);
    }
}

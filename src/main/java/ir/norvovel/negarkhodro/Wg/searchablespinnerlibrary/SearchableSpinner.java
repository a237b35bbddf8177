package ir.norvovel.negarkhodro.Wg.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A Spinner whose list opens in a dialog with a search box: typing narrows the list to the items
 * that contain the text, and choosing one selects it in the spinner.
 */
public class SearchableSpinner extends Spinner {

    private String title = "";
    private String positiveButton;
    /** The dialog's rows: the texts shown and their positions in the spinner's adapter. */
    private final List<String> shown = new ArrayList<>();
    /**
     * positions.get(k) is the adapter index of shown.get(k). Both lists are refilled together, so
     * a dialog row maps back to the spinner.
     */
    private final List<Integer> positions = new ArrayList<>();
    private AlertDialog dialog;

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The label of the button that closes the dialog without a choice. */
    public void setPositiveButton(String label) {
        this.positiveButton = label;
    }

    @Override
    public boolean performClick() {
        SpinnerAdapter adapter = getAdapter();
        // With no adapter there is nothing to list, but the click is still reported as handled.
        if (adapter == null)
            return true;
        Context c = getContext();
        EditText search = new EditText(c);
        search.setSingleLine(true);
        ListView list = new ListView(c);
        // This adapter is backed by the shown list itself. So filter refills the list in place and
        // only has to call notifyDataSetChanged.
        ArrayAdapter<String> rows = new ArrayAdapter<>(c, android.R.layout.simple_list_item_1, shown);
        list.setAdapter(rows);
        // Empty text is contained in every item, so the dialog opens on the full list.
        filter(adapter, rows, "");
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(adapter, rows, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // row is the position in the filtered list and is mapped back through positions.
        list.setOnItemClickListener((parent, view, row, id) -> {
            setSelection(positions.get(row));
            dialog.dismiss();
        });

        LinearLayout body = new LinearLayout(c);
        body.setOrientation(LinearLayout.VERTICAL);
        body.addView(search);
        body.addView(list);
        AlertDialog.Builder b = new AlertDialog.Builder(c).setTitle(title).setView(body);
        if (positiveButton != null)
            b.setPositiveButton(positiveButton, null);
        // Kept so an item click can dismiss it. Each click builds a new dialog that replaces this
        // reference.
        dialog = b.show();
        return true;
    }

    /** The dialog shows the items whose text contains the search text, ignoring case. */
    private void filter(SpinnerAdapter adapter, ArrayAdapter<String> rows, String text) {
        shown.clear();
        positions.clear();
        // Lower-casing uses the default locale. The search text is trimmed, but the items are not.
        String t = text.trim().toLowerCase();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items are matched by their toString text; a null item reads as "null".
            String item = String.valueOf(adapter.getItem(i));
            if (item.toLowerCase().contains(t)) {
                shown.add(item);
                positions.add(i);
            }
        }
        rows.notifyDataSetChanged();
    }
}

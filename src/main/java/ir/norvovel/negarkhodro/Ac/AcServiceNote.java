/*
 * Shows the stored user's service notes as a paged list and lets the user add, edit and delete
 * notes through server calls. _XML builds the adapter with its tap and delete callbacks and asks
 * for the first page, and _Event wires the back, help and add buttons and the adapter's load-more
 * hook. Adding and editing share one dialog built by DialogServiceNote. Its date fields _YEAR,
 * _MONTH and _DAY seed the date picker, and the dialog itself is kept in dlgAdd so the network
 * callbacks can close it after a success. numberPage and received carry the paging state from one
 * getServiceNote call to the next. Every request is preceded by a connectivity check,
 * bd.DialogShowPliz before the call and bd.DialogClosePliz in its callbacks.
 */
package ir.norvovel.negarkhodro.Ac;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Adp.AdpServiceNote;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.IF_Dialog;
import ir.norvovel.negarkhodro.InterFace.OnDialogPm;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackAll;
import ir.norvovel.negarkhodro.Mdl.MdlapiServiceNote;
import ir.norvovel.negarkhodro.Mdl.MdlapiServiceNoteAdd;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.ButtonTanin;
import ir.he.meowdatetimepicker.date.DatePickerDialog;
import ir.he.meowdatetimepicker.utils.PersianCalendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcServiceNote extends BaseActivity {

    RecyclerView recycler;
    ButtonTanin btnAddServise;
    AdpServiceNote adpServiceNote;
    /**
     * The page number sent to the server, starting at 1. The load-more hook raises it, and
     * getServiceNote lowers it again when the page fails.
     */
    int numberPage = 1;
    // Notes the server has sent, which adding or deleting a note here does not change.
    int received = 0;

    /**
     * The dialog most recently opened by DialogServiceNote. addServiceNote and editServiceNote
     * cancel it only after the server answers with result "ok".
     */
    Dialog dlgAdd;
    /**
     * The date the picker opens on: year, month counted from 0, and day. These fields are
     * rewritten each time the dialog is built.
     */
    int _YEAR;
    int _MONTH;
    int _DAY;

    @Override
    public void _XML(Bundle savedInstanceState) {

        setSupportActionBar(findViewById(R.id.toolbar));
        findViewById(R.id.imgHelp).setVisibility(View.VISIBLE);
        btnAddServise = findViewById(R.id.btnAddServise);
        recycler = findViewById(R.id.recycler);
        // The OnSelect callbacks send a tap on a row to the edit dialog and a delete request to a
        // confirmation box. The row's position is passed along so the same row can be updated or
        // removed later.
        adpServiceNote = new AdpServiceNote(getApplicationContext(), recycler, new AdpServiceNote.OnSelect() {
            @Override
            public void OnClick(int pozition, MdlapiServiceNote.baseServiceNote mdl) {
                // Passing the note opens the dialog in edit mode with its fields filled in, and
                // pozition is kept so the saved note replaces that row.
                DialogServiceNote(pozition, mdl);
            }

            @Override
            public void OnDelete(final int pozition, final MdlapiServiceNote.baseServiceNote mdl) {

                // The note is deleted only after the user confirms. Choosing the negative button
                // does nothing.
                bd.DialogBox(true, getString(R.string.app_name), "آیا می خواهید یادداشت موردنظر را حذف نمایید؟", null, null, true, new OnDialogPm() {
                    @Override
                    public void onClickOk(ButtonTanin btnOk) {

                        if (bd.checkNet()) {
                            // The captured position is used when the server replies, so the row
                            // disappears only after a successful response.
                            deleteServiceNote(mdl.getID(), pozition);
                        } else
                            Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onClickNok(ButtonTanin btnNok) {

                    }
                });
            }
        });

        recycler.setAdapter(adpServiceNote);

        // Without a connection only a toast is shown, and the first page is not requested.
        if (bd.checkNet()) {
            getServiceNote();
        } else
            Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void _Event() {

        bd.setOnTouch(findViewById(R.id.imgBack), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        bd.setOnTouch(findViewById(R.id.linHelp), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bd.getHelp("help_app_carservices");
            }
        });

        bd.setOnTouch(btnAddServise, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null note selects add mode, so the position 0 passed here is not used.
                DialogServiceNote(0, null);
            }
        });

        adpServiceNote.setOnLoadMoreListener(new OnLoadMoreItems() {
            @Override
            public void LoadItems() {
                // only ask for another page when the loaded pages were full
                if (received % 10 == 0) {
                    // For example, pages of 10 and 10 leave received at 20, so a third page is
                    // requested. Pages of 10 and 7 leave it at 17, so no further request is made.
                    if (bd.checkNet()) {
                        // The page number is raised before the call and lowered again if the
                        // request fails, so a failed page is asked for again on the next scroll.
                        numberPage++;
                        getServiceNote();
                    } else
                        Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }

    @Override
    public int getLayout() {
        return R.layout.ac_service_note;
    }

    /**
     * Builds the add/edit dialog from lay_dlg_service_note. A null mdl means add; otherwise the
     * fields are filled from mdl and saving edits the note at pozition.
     */
    private void DialogServiceNote(final int pozition, final MdlapiServiceNote.baseServiceNote mdl) {

        bd.DialogShow(true, new IF_Dialog() {
            @Override
            public void controlPage(final Dialog dlg) {

                // Kept in a field because the add and edit callbacks, which run after this method
                // returns, must close this same dialog.
                dlgAdd = dlg;

                final EditText edtName = dlg.findViewById(R.id.edtName);
                final EditText edtKmStart = dlg.findViewById(R.id.edtKmStart);
                final EditText edtKmStop = dlg.findViewById(R.id.edtKmStop);
                final TextView txtDate = dlg.findViewById(R.id.txtDate);

                if (mdl != null) {
                    edtName.setText(mdl.getTitle());
                    edtKmStart.setText(mdl.getCurrentKM());
                    edtKmStop.setText(mdl.getNextKM());

                    // The stored date must have three numeric parts separated by slashes. The
                    // month is counted from 1 there, so for example 1402/7/15 gives _YEAR 1402,
                    // _MONTH 6 and _DAY 15.
                    String[] _date = mdl.getDate().split("/");
                    _YEAR = Integer.parseInt(_date[0]);
                    _MONTH = Integer.parseInt(_date[1]) - 1;
                    _DAY = Integer.parseInt(_date[2]);

                    // The month is raised back to a 1-based value before bd.CVDateToWrite. The
                    // returned parts are shown in reverse index order, 2, 1, 0, separated by two
                    // spaces.
                    String[] strDate = bd.CVDateToWrite(String.valueOf(_YEAR + "/" + (_MONTH + 1) + "/" + _DAY));
                    txtDate.setText(strDate[2] + "  " + strDate[1] + "  " + strDate[0]);

                } else {

                    PersianCalendar persianCalendar = new PersianCalendar();

                    // Add mode starts from today's date. getPersianMonth is stored in _MONTH
                    // unchanged, and 1 is added for display, as in the edit branch.
                    _YEAR = persianCalendar.getPersianYear();
                    _MONTH = persianCalendar.getPersianMonth();
                    _DAY = persianCalendar.getPersianDay();

                    String[] strDate = bd.CVDateToWrite(String.valueOf(_YEAR + "/" + (_MONTH + 1) + "/" + _DAY));
                    txtDate.setText(strDate[2] + "  " + strDate[1] + "  " + strDate[0]);
                }

                txtDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The picker opens on _YEAR/_MONTH/_DAY and writes the chosen date only
                        // into txtDate. The fields are left as they were, so reopening the picker
                        // starts from the dialog's first date again.
                        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                                String[] strDate = bd.CVDateToWrite(String.valueOf(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth));
                                txtDate.setText(strDate[2] + "  " + strDate[1] + "  " + strDate[0]);
                            }
                        }, _YEAR, _MONTH, _DAY);
                        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
                    }
                });

                bd.setOnTouch(dlg.findViewById(R.id.btnOk), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The three text fields are checked in order. The first empty one shows a
                        // toast, and the click ends without any request.
                        if (edtName.getText().length() == 0) {
                            Toast.makeText(AcServiceNote.this, "عنوان را وارد نمایید.", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (edtKmStart.getText().length() == 0) {
                            Toast.makeText(AcServiceNote.this, "کلیومتر حاضر را وارد نمایید.", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (edtKmStop.getText().length() == 0) {
                            Toast.makeText(AcServiceNote.this, "کیلومتر بعدی را وارد نمایید.", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (bd.checkNet()) {
                            // The date is read back from txtDate's displayed text.
                            // bd.CVDateToNumber turns it into parts, which are joined with slashes
                            // in index order for the server.
                            String[] strDate = bd.CVDateToNumber(txtDate.getText().toString());
                            String strMyDate = strDate[0] + "/" + strDate[1] + "/" + strDate[2];

                            // The dialog stays open while the request runs, so a rejected save
                            // leaves the user's input in place.
                            if (mdl != null) {
                                editServiceNote(mdl.getID(), edtName.getText().toString(), edtKmStart.getText().toString(), edtKmStop.getText().toString(), strMyDate, pozition);
                            } else {
                                addServiceNote(edtName.getText().toString(), edtKmStart.getText().toString(), edtKmStop.getText().toString(), strMyDate);
                            }
                        } else
                            Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                    }
                });

                bd.setOnTouch(dlg.findViewById(R.id.btnNok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dlg.cancel();
                    }
                });
            }

            @Override
            public int getView() {
                return R.layout.lay_dlg_service_note;
            }
        });
    }




    /**
     * Fetches the page in numberPage for the stored user and appends its items; setLoaded lets the
     * adapter ask for more on the next scroll, also after a failed page.
     */
    private void getServiceNote() {

        bd.DialogShowPliz();
        // The user id stored under ID_USER is sent with each page request. An empty string is sent
        // when none is stored.
        String strUID = myshare.getString("ID_USER", "");

        ApiService api = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);

        Call<MdlapiServiceNote> call = api.apiGetServiceNote(String.valueOf(numberPage), strUID);
        call.enqueue(new Callback<MdlapiServiceNote>() {
            @Override
            public void onResponse(Call<MdlapiServiceNote> call, retrofit2.Response<MdlapiServiceNote> response) {

                bd.DialogClosePliz();

                if (response.isSuccessful()) {

                    // Items are appended in the order the server returns them. received then grows
                    // by the page size, for example from 10 to 17 for a page of 7.
                    for (int i = 0; i < response.body().getValue().size(); i++) {
                        adpServiceNote.add(response.body().getValue().get(i));
                    }
                    received += response.body().getValue().size();
                } else
                    numberPage--;
                adpServiceNote.setLoaded();

            }

            @Override
            public void onFailure(Call<MdlapiServiceNote> call, Throwable t) {
                bd.DialogClosePliz();
                numberPage--;
                adpServiceNote.setLoaded();
            }
        });
    }


    /**
     * Asks the server to delete the note with this ID. Only a successful HTTP response removes row
     * pozition from the adapter; a failure leaves the list unchanged.
     */
    private void deleteServiceNote(final String ID, final int pozition) {

        bd.DialogShowPliz();
        myshare.getString("ID_USER", "");

        ApiService api = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);

        Call<MdlCallBackAll> call = api.apiDeleteServiceNote(ID);

        call.enqueue(new Callback<MdlCallBackAll>() {
            @Override
            public void onResponse(Call<MdlCallBackAll> call, retrofit2.Response<MdlCallBackAll> response) {

                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    adpServiceNote.remove(pozition);
                }

            }

            @Override
            public void onFailure(Call<MdlCallBackAll> call, Throwable t) {
                bd.DialogClosePliz();

            }
        });
    }



    /**
     * Sends a new note for the stored user. On a successful response the server's message is shown
     * whatever its result. Only a result of "ok" appends the returned note and closes the dialog.
     */
    private void addServiceNote(final String Name, final String Current, final String Next, final String Date) {

        bd.DialogShowPliz();
        String strUID = myshare.getString("ID_USER", "");

        Log.v("devlog", strUID);
        Log.v("devlog", Name);
        Log.v("devlog", Current);
        Log.v("devlog", Next);
        Log.v("devlog", Date);

        ApiService api = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);

        Call<MdlapiServiceNoteAdd> call = api.apiAddServiceNote(strUID, Name, Current, Next, Date);
        call.enqueue(new Callback<MdlapiServiceNoteAdd>() {
            @Override
            public void onResponse(Call<MdlapiServiceNoteAdd> call, retrofit2.Response<MdlapiServiceNoteAdd> response) {

                bd.DialogClosePliz();

                if (response.isSuccessful()) {
                    Toast.makeText(AcServiceNote.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    if (response.body().getResult().equals("ok")) {
                        adpServiceNote.add(response.body().getValue());
                        dlgAdd.cancel();
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlapiServiceNoteAdd> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }


    /**
     * Works like addServiceNote but also sends the note's id. On result "ok" the returned note
     * replaces the row at pozition instead of being appended.
     */
    private void editServiceNote(final String IDServise, final String Name, final String Current, final String Next, final String Date, final int pozition) {

        bd.DialogShowPliz();
        String strUID = myshare.getString("ID_USER", "");

        Log.v("devlog", IDServise);
        Log.v("devlog", strUID);
        Log.v("devlog", Name);
        Log.v("devlog", Current);
        Log.v("devlog", Next);
        Log.v("devlog", Date);

        ApiService api = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);

        Call<MdlapiServiceNoteAdd> call = api.apiEditServiceNote(IDServise, strUID, Name, Current, Next, Date);
        call.enqueue(new Callback<MdlapiServiceNoteAdd>() {
            @Override
            public void onResponse(Call<MdlapiServiceNoteAdd> call, retrofit2.Response<MdlapiServiceNoteAdd> response) {

                bd.DialogClosePliz();

                if (response.isSuccessful()) {
                    Toast.makeText(AcServiceNote.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    if (response.body().getResult().equals("ok")) {

                        adpServiceNote.set(pozition, response.body().getValue());
                        dlgAdd.cancel();
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlapiServiceNoteAdd> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }
}

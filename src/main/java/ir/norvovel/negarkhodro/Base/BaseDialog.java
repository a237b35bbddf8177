/*
 * Collects UI helpers that activities share through one Context: custom dialogs on a transparent,
 * title-less window, a single shared wait dialog, press-to-shrink touch handling, number and
 * Persian date formatting, image loading with Picasso, and downloads through DownloadManager. Most
 * dialogs go through DialogShow, which inflates the layout an IF_Dialog names and then hands the
 * shown Dialog back to controlPage so it can wire up its views. The network methods share one
 * pattern. They show the wait dialog held in dialPliz, send a Retrofit request, close the wait
 * dialog in both callbacks, and on a successful response open DialogHelp or DialogBox with the
 * result. Because dialPliz is a single field, a close from any of these requests dismisses the
 * wait dialog for all of them.
 */
package ir.norvovel.negarkhodro.Base;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.IF_Dialog;
import ir.norvovel.negarkhodro.InterFace.OnDialogPm;
import ir.norvovel.negarkhodro.InterFace.On_Download_version;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackVersion;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackView;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.ButtonTanin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseDialog {
    /**
     * Every dialog, system service, resource lookup and startActivity call here goes through this
     * Context. Dialogs created from it attach to its window, so it should be an Activity context.
     */
    Context context;

    public BaseDialog(Context context) {
        this.context = context;
    }

    /**
     * closeTouch goes to setCancelable, so it decides whether the back key and outside touches
     * dismiss the dialog. requestWindowFeature runs before setContentView because Android rejects
     * feature requests once content is added. The transparent window background lets the layout's
     * own shape show instead of the default frame. controlPage runs after show, so the views it
     * looks up exist and it can close the dialog itself.
     */
    public void DialogShow(boolean closeTouch, IF_Dialog if_dialog) {

        Dialog dialog = new Dialog(context, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(if_dialog.getView());
        dialog.setCancelable(closeTouch);
        dialog.show();
        if_dialog.controlPage(dialog);
    }

    /**
     * The one wait dialog shared by every method here; null means none is held. It is public, but
     * DialogClosePliz is what clears it.
     */
    public Dialog dialPliz;

    public void DialogShowPliz() {
        // A wait dialog already showing is kept, so dialPliz never loses a dialog that
        // DialogClosePliz must close.
        if (dialPliz != null && dialPliz.isShowing())
            return;
        // Builds a non-cancelable dialog from lay_pliz with an animated GIF. If the GIF resource
        // cannot be read, the IOException is only printed and the dialog stays up without
        // animation.
        dialPliz = new Dialog(context, R.style.PauseDialog);
        dialPliz.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialPliz.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialPliz.setContentView(R.layout.lay_pliz);
        dialPliz.setCancelable(false);
        dialPliz.show();
        GifImageView gifFromResource = dialPliz.findViewById(R.id.gif1);
        try {
            GifDrawable gifDrawable = new GifDrawable(context.getResources(), R.drawable.ic_pliz);
            gifDrawable.start();
            gifFromResource.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same wait dialog as DialogShowPliz, with the same early return when one is
     * already showing. It stores the dialog in the same dialPliz field, so DialogClosePliz closes
     * either one.
     */
    public void DialogShowPlizTime() {
        if (dialPliz != null && dialPliz.isShowing())
            return;
        dialPliz = new Dialog(context, R.style.PauseDialog);
        dialPliz.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialPliz.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialPliz.setContentView(R.layout.lay_pliz);
        dialPliz.setCancelable(false);
        dialPliz.show();
        GifImageView gifFromResource = dialPliz.findViewById(R.id.gif1);
        try {
            GifDrawable gifDrawable = new GifDrawable(context.getResources(), R.drawable.ic_pliz);
            gifDrawable.start();
            gifFromResource.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * cancel() also dismisses the dialog. Clearing the field lets the next DialogShowPliz build a
     * fresh one, and a call when nothing is held does nothing.
     */
    public void DialogClosePliz() {
        if (dialPliz != null) {
            dialPliz.cancel();
            dialPliz = null;
        }

    }

    /**
     * Returns true only when Android reports an active network that is connected.
     * getActiveNetworkInfo returns null when there is no default network, which counts as offline.
     * It does not check that the server is reachable.
     */
    public boolean checkNet() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns true only for MEDIA_MOUNTED, so read-only, removed or unmounted storage gives false.
     * Any exception while reading the state also gives false.
     */
    public boolean checkSD() {
        boolean state = false;
        try {
            String sd = android.os.Environment.getExternalStorageState();
            if (sd.equals(Environment.MEDIA_MOUNTED)) {
                state = true;
            }
        } catch (Exception e) {

        }
        return state;
    }


    /**
     * Converts density-independent pixels to pixels, adding 0.5 so the cast rounds instead of
     * truncating. At density 2.0, 10.3dp gives 20.6 + 0.5 = 21.1, which casts to 21.
     */
    public int dip2px(float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Sets enabled on every descendant of vg, recursing into nested groups, but leaves vg itself
     * unchanged. Children added later are not affected.
     */
    public void DEControls(boolean enable, ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);

            child.setEnabled(enable);
            if (child instanceof ViewGroup) {
                DEControls(enable, (ViewGroup) child);
            }
        }
    }

    // Groups the digits in threes with commas, e.g. "1234567" -> "1,234,567".
    public String CV3Number(String number) {
        // A null number returns "0" at once; the empty string gets the same result in the branch
        // below.
        if (number == null)
            return "0";
        String grouped = "";
        if (number.equals("")) {
            grouped = "0";

        } else {
            // Spaces are removed before chunking so they do not count as digits. Other characters,
            // such as a sign or a decimal point, are grouped as if they were digits.
            number = number.replace(" ", "");
            ArrayList<String> chunks = new ArrayList<String>();
            // Cuts three characters at a time from the right end, so the leftmost chunk may be
            // shorter: "1234567" yields "567", "234", "1" in that order.
            for (int i = number.length(); i > 0; ) {
                int start = i - 3;
                if (start < 0) {
                    start = 0;
                }
                chunks.add(number.substring(start, i));
                i = start;
            }
            // Each chunk is prepended together with a trailing comma, building "1,234,567," from
            // the chunks above; the next line drops that final comma.
            for (int i = 0; i < chunks.size(); i++)
                grouped = chunks.get(i) + "," + grouped;
            grouped = grouped.substring(0, grouped.length() - 1);
        }
        return grouped;
    }

    // Turns a numeric Persian date into {year, month name, day}.
    public String[] CVDateToWrite(String date) {
        String month = "";
        String year = "";
        String day = "";
        // The date must have three parts split by "/". A four-character first part is read as
        // year/month/day, anything else as day/month/year, so "1402/5/9" and "9/5/1402" both give
        // year 1402 and day 9. The day is returned as written, without padding.
        String dat[] = date.split("/");
        if (dat[0].length() == 4) {
            year = dat[0];
            day = dat[2];
        } else {
            year = dat[2];
            day = dat[0];
        }
        // The month is parsed as an integer and padded by CV2Number, so "5" and "05" both match
        // case "05". A month outside 1 to 12 gives an empty name, and a non-numeric month makes
        // parseInt throw NumberFormatException.
        switch (CV2Number(Integer.parseInt(dat[1]))) {
            case "01":
                month = "فروردین";
                break;
            case "02":
                month = "اردیبهشت";
                break;
            case "03":
                month = "خرداد";
                break;
            case "04":
                month = "تیر";
                break;
            case "05":
                month = "مرداد";
                break;
            case "06":
                month = "شهریور";
                break;
            case "07":
                month = "مهر";
                break;
            case "08":
                month = "آبان";
                break;
            case "09":
                month = "آذر";
                break;
            case "10":
                month = "دی";
                break;
            case "11":
                month = "بهمن";
                break;
            case "12":
                month = "اسفند";
                break;
            default:
                month = "";
                break;
        }
        return new String[]{year, month, day};
    }

    // Turns a written Persian date into {year, two-digit month, day}.
    public String[] CVDateToNumber(String date) {
        String month = "";
        String year = "";
        String day = "";
        // Parts must be separated by exactly two spaces. The same four-character test as
        // CVDateToWrite picks year-first or day-first order.
        String dat[] = date.split("  ");
        if (dat[0].length() == 4) {
            year = dat[0];
            day = dat[2];
        } else {
            year = dat[2];
            day = dat[0];
        }
        // Only exact month names match; an unknown name, or one with extra spaces, leaves the
        // month empty. The result uses the same {year, month, day} order as CVDateToWrite.
        switch (dat[1]) {
            case "فروردین":
                month = "01";
                break;
            case "اردیبهشت":
                month = "02";
                break;
            case "خرداد":
                month = "03";
                break;
            case "تیر":
                month = "04";
                break;
            case "مرداد":
                month = "05";
                break;
            case "شهریور":
                month = "06";
                break;
            case "مهر":
                month = "07";
                break;
            case "آبان":
                month = "08";
                break;
            case "آذر":
                month = "09";
                break;
            case "دی":
                month = "10";
                break;
            case "بهمن":
                month = "11";
                break;
            case "اسفند":
                month = "12";
                break;
            default:
                month = "";
                break;
        }
        return new String[]{year, month, day};
    }

    /**
     * Pads a one-character result with a leading zero: 5 gives "05", 12 stays "12", and null gives
     * the empty string. A negative single digit already has two characters, so -5 stays "-5".
     */
    public String CV2Number(Integer number) {
        String s = "";
        if (number != null) {
            s = number + "";
            if (s.length() == 1)
                s = "0" + s;
        }
        return s;

    }

    // Shrinks the view while pressed and fires the listener on release.
    public void setOnTouch(final View view, final OnClickListener listener) {
        // Replaces any touch listener already set on the view. The click is delivered by calling
        // listener.onClick directly, not through the view's own click handling.
        view.setOnTouchListener(new OnTouchListener() {
            // Set once the finger slides off the view during the press.
            boolean out;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning true on DOWN claims the gesture, so this listener keeps receiving
                    // the MOVE and UP events that follow.
                    case MotionEvent.ACTION_DOWN:
                        out = false;
                        startScale(view);
                        return true;
                    // Sliding off the view cancels the click, as on a normal button.
                    case MotionEvent.ACTION_MOVE:
                        // getX and getY are relative to the view, so anything below zero or beyond
                        // its width or height is outside it.
                        if (event.getX() < 0 || event.getX() > v.getWidth() || event.getY() < 0 || event.getY() > v.getHeight())
                            out = true;
                        return false;
                    // The click fires on UP unless the finger slid off the view before release.
                    case MotionEvent.ACTION_UP:
                        cancelScale(view);
                        if (!out)
                            listener.onClick(view);
                        return false;
                    // CANCEL, for example when a parent takes over the gesture to scroll, only
                    // restores the size and never fires the click.
                    case MotionEvent.ACTION_CANCEL:
                        cancelScale(view);
                        return false;
                }
                return false;
            }
        });
    }

    /**
     * Shrinks the view to 90% around its centre over 150 ms, with the pivot in pixels taken from
     * its size at the press. setFillAfter keeps the shrunken size until cancelScale runs.
     * clearAnimation first drops any running scale so the two do not overlap.
     */
    private void startScale(View view) {
        view.clearAnimation();
        ScaleAnimation scale = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, view.getWidth() / 2, view.getHeight() / 2);
        scale.setDuration(150);
        scale.setFillAfter(true);
        view.startAnimation(scale);
    }

    /**
     * Grows from 90% back to full size with the same duration and pivot, undoing startScale.
     */
    private void cancelScale(View view) {
        view.clearAnimation();
        ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, view.getWidth() / 2, view.getHeight() / 2);
        scale.setDuration(150);
        scale.setFillAfter(true);
        view.startAnimation(scale);

    }

    /**
     * A null or empty url shows the error drawable at once without calling Picasso. Otherwise
     * Picasso loads asynchronously and shows the same drawable as placeholder while loading and if
     * the load fails. The catch covers exceptions thrown while the request is set up, not load
     * failures, which error() handles.
     */
    public void fillImage(String url, int error, ImageView imageView) {
        if (url == null)
            imageView.setImageResource(error);
        else if (url.equals(""))
            imageView.setImageResource(error);
        else
            try {
                Picasso.with(context)
                        .load(url)
                        .error(error)
                        .placeholder(error)
                        .into(imageView);
            } catch (Exception e) {
                imageView.setImageResource(error);
            }
    }

    /**
     * Opens the contact layout from resources with fixed actions: the web entry opens a browser
     * chooser, the email entry a chooser with the recipient filled in, and the phone entry the
     * dialer. ACTION_DIAL only fills in the number, so it needs no call permission.
     */
    public void DialogContact1() {
        DialogShow(true, new IF_Dialog() {
            @Override
            public void controlPage(final Dialog dlg) {
                View txtWeb = dlg.findViewById(R.id.txtWeb);
                setOnTouch(txtWeb, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.carshop.example"));
                        context.startActivity(Intent.createChooser(browserIntent, "انتخاب کنید.."));
                    }
                });

                View txtEmail = dlg.findViewById(R.id.txtEmail);
                setOnTouch(txtEmail, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent email = new Intent(Intent.ACTION_SEND);
                        // The message/rfc822 type narrows the chooser to apps that handle email.
                        email.setType("message/rfc822");
                        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@carshop.example"});
                        email.putExtra(Intent.EXTRA_SUBJECT, "");
                        email.putExtra(Intent.EXTRA_TEXT, "");
                        context.startActivity(Intent.createChooser(email, "انتخاب کنید.."));

                    }
                });

                View txtTell = dlg.findViewById(R.id.txtTell);
                setOnTouch(txtTell, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:05550100"));
                        context.startActivity(callIntent);
                    }
                });

                View txtAddress = dlg.findViewById(R.id.txtAddress);
                setOnTouch(txtAddress, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            @Override
            public int getView() {
                return R.layout.lay_dlg_contact;
            }
        });
    }

    /**
     * When online, loads the contact content from the server through getContact. When offline, it
     * shows the _NONET toast and opens nothing.
     */
    public void DialogContact() {
        if (checkNet())
            getContact();
        else
            Toast.makeText(context, context.getString(R.string._NONET), Toast.LENGTH_SHORT).show();
    }

    /**
     * Same check as DialogContact, but loads the about page through getAbout.
     */
    public void DialogAboutMe() {
        if (checkNet())
            getAbout();
        else
            Toast.makeText(context, context.getString(R.string._NONET), Toast.LENGTH_SHORT).show();

    }

    /**
     * A null title or button name keeps the text in lay_dlg_pm, while txt is always set. When
     * showbtn is false, the second button is hidden and only the first remains. onDialogPm must
     * not be null, since each button calls it.
     */
    public void DialogBox(boolean cancelable, final String title, final String txt, final String namebtn1, final String namebtn2, final boolean showbtn, final OnDialogPm onDialogPm) {

        DialogShow(cancelable, new IF_Dialog() {
            @Override
            public void controlPage(final Dialog dlg) {

                final TextView txtTitle = dlg.findViewById(R.id.txtTitle);
                final TextView txtNote = dlg.findViewById(R.id.txtNote);

                final ButtonTanin btnOk = dlg.findViewById(R.id.btnOk);
                final ButtonTanin btnNok = dlg.findViewById(R.id.btnNok);

                if (title != null)
                    txtTitle.setText(title);
                if (namebtn1 != null)
                    btnOk.txtLbl.setText(namebtn1);
                if (namebtn2 != null)
                    btnNok.txtLbl.setText(namebtn2);

                if (showbtn == false)
                    btnNok.setVisibility(View.GONE);

                txtNote.setText(txt);

                setOnTouch(btnOk, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each button first clears its fill-after scale, then cancels the dialog,
                        // then calls back. A callback that opens another dialog therefore does so
                        // after this one is gone.
                        btnOk.clearAnimation();
                        dlg.cancel();
                        onDialogPm.onClickOk(btnOk);
                    }
                });
                setOnTouch(btnNok, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnNok.clearAnimation();
                        dlg.cancel();
                        onDialogPm.onClickNok(btnNok);

                    }
                });

            }

            @Override
            public int getView() {
                return R.layout.lay_dlg_pm;
            }
        });
    }

    /**
     * Always cancelable. A null html hides the WebView and shows txtNullNot instead; otherwise the
     * HTML is rendered in the transparent WebView. Both buttons behave as in DialogBox.
     */
    public void DialogHelp(final String title, final String html, final OnDialogPm onDialogPm) {

        DialogShow(true, new IF_Dialog() {
            @Override
            public void controlPage(final Dialog dlg) {

                TextView txtTitle = dlg.findViewById(R.id.txtTitle);
                TextView txtNullNot = dlg.findViewById(R.id.txtNullNot);
                final ButtonTanin btnOk = dlg.findViewById(R.id.btnOk);
                final ButtonTanin btnNok = dlg.findViewById(R.id.btnNok);

                WebView webView = dlg.findViewById(R.id.webView);
                webView.getSettings();
                webView.setBackgroundColor(Color.TRANSPARENT);
                if (html == null) {
                    webView.setVisibility(View.GONE);
                    txtNullNot.setVisibility(View.VISIBLE);
                } else {
                    webView.setVisibility(View.VISIBLE);
                    txtNullNot.setVisibility(View.GONE);
                    // With a null base URL the page loads with about:blank as its base, so
                    // relative links and images in the HTML have nothing to resolve against.
                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                }

                if (title != null)
                    txtTitle.setText(title);

                setOnTouch(btnOk, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnOk.clearAnimation();
                        dlg.cancel();
                        onDialogPm.onClickOk(btnOk);

                    }
                });
                setOnTouch(btnNok, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnNok.clearAnimation();
                        dlg.cancel();
                        onDialogPm.onClickNok(btnNok);

                    }
                });

            }

            @Override
            public int getView() {
                return R.layout.lay_dlg_help;
            }
        });
    }

    /**
     * Asks the server for the latest version and compares its app code with the installed
     * versionCode. showDailog controls both the wait dialog and the up-to-date message, so a
     * silent check only shows a dialog when an update exists. canselable is passed to whichever
     * DialogBox opens.
     */
    public void checkVersion(final boolean showDailog, final boolean canselable, final On_Download_version onDownloadVersion) {
        if (showDailog)
            DialogShowPliz();
        ApiService serv = ApiClient.retrofit(context).create(ApiService.class);

        Call<MdlCallBackVersion> call = serv.apiLastVersion();
        // Retrofit on Android delivers these callbacks on the main thread, which the dialog calls
        // inside them need.
        call.enqueue(new Callback<MdlCallBackVersion>() {
            @Override
            public void onResponse(Call<MdlCallBackVersion> call, final Response<MdlCallBackVersion> response) {
                if (showDailog)
                    DialogClosePliz();
                // An unsuccessful response ends here with no message, as does onFailure.
                if (response.isSuccessful()) {


                    String versionName = "";
                    PackageManager manager = context.getPackageManager();
                    PackageInfo info = null;
                    try {
                        info = manager.getPackageInfo(context.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    int versionCode = info.versionCode;
                    versionName = info.versionName;
                    // An installed code at least equal to the server code counts as current.
                    // Installed 12 against a server code of "15" shows the update box; against
                    // "12" or "10" it does not. A null server code is compared as 10, and a
                    // non-numeric one makes parseInt throw.
                    if (versionCode >= Integer.parseInt(response.body().getValue().getAppCode() == null ? "10" : response.body().getValue().getAppCode())) {
                        if (showDailog) {
                            DialogBox(canselable, null, "نسخه حاضر: " + versionName + "\n\nشما درحال استفاده از آخرین نسخه ی برنامه هستید", null, null, false, new OnDialogPm() {
                                @Override
                                public void onClickOk(ButtonTanin btn) {

                                }

                                @Override
                                public void onClickNok(ButtonTanin btn) {

                                }
                            });
                        }
                    } else {
                        // The update box shows both buttons, and only the first passes the file
                        // address and server code to onDownloadVersion; the second only closes.
                        DialogBox(canselable, null, "آخرین نسخه ی برنامه در دسترس است، لطفا آنرا دریافت نمایید.\nنسخه برنامه: " + response.body().getValue().getAppName() + "\nتاریخ انتشار: " + response.body().getValue().getAppDateFa(), null, null, true, new OnDialogPm() {
                            @Override
                            public void onClickOk(ButtonTanin btn) {
                                Log.v("devlog", response.body().getValue().getAppFile());
                                // The app code is parsed again here with the same "10" fallback
                                // as in the comparison above.
                                onDownloadVersion.getVersion(response.body().getValue().getAppFile(), Integer.parseInt(response.body().getValue().getAppCode() == null ? "10" : response.body().getValue().getAppCode()));
                            }

                            @Override
                            public void onClickNok(ButtonTanin btn) {

                            }

                        });
                    }
                }
            }

            // A failed request only closes the wait dialog, and only when one was shown.
            @Override
            public void onFailure(Call<MdlCallBackVersion> call, Throwable t) {
                if (showDailog)
                    DialogClosePliz();
            }
        });
    }

    /**
     * Fetches the help page stored under key and shows it in DialogHelp with a fixed title. The
     * wait dialog is always shown here, whatever the caller wants.
     */
    public void getHelp(String key) {
        DialogShowPliz();
        ApiService serv = ApiClient.retrofit(context).create(ApiService.class);

        Call<MdlCallBackView> call = serv.apiGetHelp(key);
        call.enqueue(new Callback<MdlCallBackView>() {
            @Override
            public void onResponse(Call<MdlCallBackView> call, final Response<MdlCallBackView> response) {
                DialogClosePliz();
                if (response.isSuccessful()) {

                    String html = null;
                    // A missing value, or a null view body, leaves html null, which makes
                    // DialogHelp show its empty-state text instead of the WebView.
                    if (response.body().getValue() != null)
                        html = response.body().getValue().getViewBody();
                    Log.v("devlog", String.valueOf(html));
                    DialogHelp("راهنما", html, new OnDialogPm() {
                        @Override
                        public void onClickOk(ButtonTanin btn) {

                        }

                        @Override
                        public void onClickNok(ButtonTanin btn) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackView> call, Throwable t) {
                DialogClosePliz();
            }
        });
    }

    /**
     * Sends the same request and shows the same help dialog as getHelp.
     */
    public void getHelp1(String key) {
        DialogShowPliz();
        ApiService serv = ApiClient.retrofit(context).create(ApiService.class);

        Call<MdlCallBackView> call = serv.apiGetHelp(key);
        call.enqueue(new Callback<MdlCallBackView>() {
            @Override
            public void onResponse(Call<MdlCallBackView> call, final Response<MdlCallBackView> response) {
                DialogClosePliz();
                if (response.isSuccessful()) {

                    String html = null;
                    if (response.body().getValue() != null)
                        html = response.body().getValue().getViewBody();
                    Log.v("devlog", String.valueOf(html));
                    DialogHelp("راهنما", html, new OnDialogPm() {
                        @Override
                        public void onClickOk(ButtonTanin btn) {

                        }

                        @Override
                        public void onClickNok(ButtonTanin btn) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackView> call, Throwable t) {
                DialogClosePliz();
            }
        });
    }

    /**
     * Works like getHelp, with the fixed key app_about and its own title.
     */
    public void getAbout() {
        DialogShowPliz();
        ApiService serv = ApiClient.retrofit(context).create(ApiService.class);

        Call<MdlCallBackView> call = serv.apiGetHelp("app_about");
        call.enqueue(new Callback<MdlCallBackView>() {
            @Override
            public void onResponse(Call<MdlCallBackView> call, final Response<MdlCallBackView> response) {
                DialogClosePliz();
                if (response.isSuccessful()) {

                    String html = null;
                    if (response.body().getValue() != null)
                        html = response.body().getValue().getViewBody();
                    DialogHelp("درباره ما", html, new OnDialogPm() {
                        @Override
                        public void onClickOk(ButtonTanin btn) {

                        }

                        @Override
                        public void onClickNok(ButtonTanin btn) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackView> call, Throwable t) {
                DialogClosePliz();
            }
        });
    }

    /**
     * Works like getHelp, with the fixed key app_contact; DialogContact only reaches here after
     * checkNet passes.
     */
    public void getContact() {
        DialogShowPliz();
        ApiService serv = ApiClient.retrofit(context).create(ApiService.class);

        Call<MdlCallBackView> call = serv.apiGetHelp("app_contact");
        call.enqueue(new Callback<MdlCallBackView>() {
            @Override
            public void onResponse(Call<MdlCallBackView> call, final Response<MdlCallBackView> response) {
                DialogClosePliz();
                if (response.isSuccessful()) {

                    String html = null;
                    if (response.body().getValue() != null)
                        html = response.body().getValue().getViewBody();
                    DialogHelp("تماس با ما", html, new OnDialogPm() {
                        @Override
                        public void onClickOk(ButtonTanin btn) {

                        }

                        @Override
                        public void onClickNok(ButtonTanin btn) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackView> call, Throwable t) {
                DialogClosePliz();
            }
        });
    }

    /**
     * Queues a download with the system DownloadManager and returns the id it assigns, which is
     * needed later to query or remove that download. path is the public directory type passed to
     * setDestinationInExternalPublicDir, and fileName is the name inside that directory.
     */
    public long startDownload(String address, String path, String fileName) {
        Log.v("devlog", path);
        Log.v("devlog", fileName);
        Log.v("devlog", address);
        Log.v("devlog", Environment.DIRECTORY_DOWNLOADS);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(address));
        // Both Wi-Fi and mobile data are allowed, but not roaming, so the download waits while
        // only a roaming connection is available.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle(context.getString(R.string.app_name));
        request.setDescription("در حال دریافت فایل ");
        // This lists the download in the system Downloads app.
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(path, fileName);

        return downloadManager.enqueue(request);
    }

    /**
     * Returns a frame from the video at videoPath, or null if the retriever yields none. Any
     * exception is rethrown as a Throwable whose message includes the original one. release in
     * finally frees the retriever on every path.
     */
    public Bitmap retriveVideoFrameFromVideo(String videoPath)
            throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // The overload that takes a header map treats videoPath as a URL; the map is empty, so
            // no headers are sent.
            mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            // A negative time lets the retriever choose a representative frame, and OPTION_CLOSEST
            // asks for that exact frame rather than the nearest key frame.
            bitmap = mediaMetadataRetriever.getFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST);

        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable(
                    "Exception in retriveVideoFrameFromVideo(String videoPath)"
                            + e.getMessage());

        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }
}

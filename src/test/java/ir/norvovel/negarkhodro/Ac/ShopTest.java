package ir.norvovel.negarkhodro.Ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.ShopApi;
import ir.norvovel.negarkhodro.Adp.AdpTranslate;
import ir.norvovel.negarkhodro.AppTest;
import ir.norvovel.negarkhodro.R;

public class ShopTest extends AppTest {

    private ShopApi.Line line(String user, int spId, int count) {
        ShopApi.Line l = new ShopApi.Line();
        l.ID = backend.shop.basket.size() + 1;
        l.user = user;
        l.SpID = spId;
        l.Count = count;
        backend.shop.basket.add(l);
        return l;
    }

    private static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
    }

    @Test
    public void basketChangesCountsRemovesLinesAndGoesOnToPay() {
        String me = loggedIn("09120000001");
        ShopApi.Line first = line(me, 1, 1);
        line(me, 2, 3);
        line("99", 3, 1);
        AcMySabadKharid a = start(AcMySabadKharid.class);
        RecyclerView list = a.findViewById(R.id.recycleBody);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("2", text(a.findViewById(R.id.toolbar), R.id.txtCounter));
        assertEquals("دستگاه دیاگ OBD Tools", text(row(list, 0), R.id.txtName));
        assertEquals("12,500,000", text(row(list, 0), R.id.txtPrice));
        assertEquals("3", text(row(list, 1), R.id.txtCount));

        row(list, 0).findViewById(R.id.imgPlus).performClick();
        waitUntil(() -> "2".equals(text(row(list, 0), R.id.txtCount)));
        assertEquals(2, first.Count);
        row(list, 0).findViewById(R.id.imgMines).performClick();
        waitUntil(() -> "1".equals(text(row(list, 0), R.id.txtCount)));
        // at 1 the minus sends nothing (no wait dialog opens) and the count stays
        int shown = ShadowDialog.getShownDialogs().size();
        row(list, 0).findViewById(R.id.imgMines).performClick();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals(1, first.Count);

        row(list, 1).findViewById(R.id.imgDelete).performClick();
        confirm();
        waitForToast("از سبد خرید حذف شد");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("1", text(a.findViewById(R.id.toolbar), R.id.txtCounter));
        assertEquals(1, prefs().getInt("KEY_COUNT_BUY", 0));
        assertEquals(2, backend.shop.basket.size());

        tap(a.findViewById(R.id.btnPay));
        assertEquals(AcPay.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void payListsTransportsAndKeepsOneChosen() {
        AcPay a = start(AcPay.class);
        RecyclerView list = a.findViewById(R.id.recycleBody);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        AdpTranslate adp = (AdpTranslate) list.getAdapter();
        assertEquals("تیپاکس", text(row(list, 1), R.id.txtTitle));
        row(list, 1).performClick();
        row(list, 2).performClick();
        assertEquals(false, adp.getItems(1).isSelectPay());
        assertEquals(true, adp.getItems(2).isSelectPay());
        assertEquals(false, adp.getItems(0).isSelectPay());
    }

    @Test
    public void toolbarBasketShowsCountAndOpensBasket() {
        prefs().edit().putInt("KEY_COUNT_BUY", 2).apply();
        AcCodeDehi a = start(AcCodeDehi.class);
        View relBuy = a.findViewById(R.id.relBuy);
        assertEquals(View.VISIBLE, relBuy.getVisibility());
        assertEquals("2", text(relBuy, R.id.txtCounter));
        tap(relBuy);
        assertEquals(AcMySabadKharid.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void creditCodeServerRefusalIsShown() {
        loggedIn("09120000001");
        AcCodeDehi a = start(AcCodeDehi.class);
        ((EditText) a.findViewById(R.id.edtCode)).setText("NK1234567890");
        tap(a.findViewById(R.id.btnGetCode));
        waitUntil(() -> !text(a.findViewById(R.id.linError), R.id.txtError).isEmpty());
        assertEquals(List.of("NK1234567890"), backend.shop.codeRequests);
        assertTrue(text(a.findViewById(R.id.linError), R.id.txtError).startsWith("سرور صدور کد اعتبار"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.linError).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.linShowCode).getVisibility());
    }

    @Test
    public void creditCodeEmptyOrTooLongSerialIsRefusedWithoutRequest() {
        AcCodeDehi a = start(AcCodeDehi.class);
        EditText serial = a.findViewById(R.id.edtCode);
        tap(a.findViewById(R.id.btnGetCode));
        assertEquals("کد محصول را وارد نمایید", text(a.findViewById(R.id.linError), R.id.txtError));
        serial.setText("123456789012345678901");
        tap(a.findViewById(R.id.btnGetCode));
        assertEquals("کد محصول صحیح نیست", text(a.findViewById(R.id.linError), R.id.txtError));
        assertEquals(View.VISIBLE, a.findViewById(R.id.linError).getVisibility());
        assertTrue(backend.shop.codeRequests.isEmpty());
    }
}

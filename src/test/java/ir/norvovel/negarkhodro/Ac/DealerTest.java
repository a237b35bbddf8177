/*
 * Robolectric tests of the dealer screens. The list can be filtered by province. A row's phone
 * number starts a dial intent, and tapping the row opens the details screen, which leads to the
 * map with the dealer's point. A second test shows that scrolling to the end loads the next page.
 * Rows are bound through RepairShopTest.row.
 */
package ir.norvovel.negarkhodro.Ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import backend.RepairShopApi;
import ir.norvovel.negarkhodro.AppTest;
import ir.norvovel.negarkhodro.R;

public class DealerTest extends AppTest {

    @Test
    public void dealersAreListedByProvinceWithDetailsCallAndPlace() {
        AcNamayandegiha a = start(AcNamayandegiha.class);
        RecyclerView list = a.findViewById(R.id.recycleNews);
        Spinner province = a.findViewById(R.id.spinOstan);
        // The first load shows 4 dealers, and the province spinner holds 6 entries.
        waitUntil(() -> count(list) == 4 && province.getCount() == 6);

        // Choosing the province at index 1 and searching narrows the list to its 2 dealers.
        province.setSelection(1);
        tap(a.findViewById(R.id.btnSearch));
        waitUntil(() -> count(list) == 2);
        View second = RepairShopTest.row(list, 1);
        assertEquals("نمایندگی شهریار", text(second, R.id.txtTitle));
        assertEquals("تهران-شهریار", text(second, R.id.txtOstan));

        second.findViewById(R.id.txtPhone).performClick();
        Intent call = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The number is dialled, not called, through a tel: URI.
        assertEquals("tel:02165001122", call.getDataString());

        second.performClick();
        assertEquals(AcDetailsNamayandegi.class.getName(), nextStarted(a).getComponent().getClassName());
        // The started intent is only recorded and not run, so the details screen is started on its
        // own.
        AcDetailsNamayandegi d = start(AcDetailsNamayandegi.class);
        assertEquals("علی صادقی", text(d, R.id.txtManager));
        assertEquals("میدان شهرداری", text(d, R.id.txtAddress));
        assertEquals(View.VISIBLE, d.findViewById(R.id.imgNamayandeKhadamat).getVisibility());
        // The sales badge is INVISIBLE, not GONE, so it still takes up its space.
        assertEquals(View.INVISIBLE, d.findViewById(R.id.imgNamayandeForush).getVisibility());

        tap(d.findViewById(R.id.imgShowMapBig));
        Intent map = nextStarted(d);
        assertEquals(AcMap.class.getName(), map.getComponent().getClassName());
        // The latitude is compared with a small tolerance, as doubles should be.
        assertEquals(35.659, map.getDoubleExtra("KEY_LAT", 0), 1e-9);
        // The map screen opens on that point; with nothing to write back, its button just closes it.
        AcMap m = start(AcMap.class, map);
        m.findViewById(R.id.btnOkLoc).performClick();
        assertTrue(m.isFinishing());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // Adds dealers 5 to 14 to the four already there. That makes 14, a first page of 10 and
        // then 4 more.
        for (int i = 5; i <= 14; i++) {
            RepairShopApi.Agent g = new RepairShopApi.Agent();
            g.ID = String.valueOf(i);
            g.Title = "نمایندگی " + i;
            g.Provine = "فارس";
            g.City = "شیراز";
            backend.repairShop.agents.add(g);
        }
        AcNamayandegiha a = start(AcNamayandegiha.class);
        RecyclerView list = a.findViewById(R.id.recycleNews);
        waitUntil(() -> count(list) == 10);
        // Binding row 9 first makes sure the whole first page is laid out before the scroll.
        RepairShopTest.row(list, 9);
        // The scroll distance is far larger than the list, so it reaches the end and asks for the
        // next page.
        list.scrollBy(0, 10000);
        waitUntil(() -> count(list) == 14);
        assertEquals("نمایندگی 14", text(RepairShopTest.row(list, 13), R.id.txtTitle));
    }
}

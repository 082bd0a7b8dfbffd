/*
 * Binds one view holder to a wrongly answered row and then to an open row, and checks that the
 * second bind removes the background colour the first one set.
 */
package com.bralalio.finlandcertificate.questions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QuestionsAdapterTest {

    @Test
    public void aRecycledRowLosesTheColourOfItsLastAnswer() {
        Context context = RuntimeEnvironment.getApplication();
        // The three rows have the states 0, -1 and 0, so only the row at position 1 is marked as
        // answered wrongly.
        QuestionsAdapter adapter = new QuestionsAdapter(context, Arrays.asList("Header", "Wrong", "Open"), new int[]{0, -1, 0});
        // A single holder is bound to two positions in turn, in the way a RecyclerView reuses rows
        // while scrolling.
        QuestionsAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);

        adapter.onBindViewHolder(row, 1);
        assertEquals(0xffff4646, ((ColorDrawable) row.itemView.getBackground()).getColor());
        adapter.onBindViewHolder(row, 2);
        // A null background shows that the colour from position 1 did not carry over to the open
        // row.
        assertNull(row.itemView.getBackground());
    }
}

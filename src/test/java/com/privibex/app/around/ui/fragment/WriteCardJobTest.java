/*
 * Checks that an info card asking the user to write can be filled in on the card stream and turns
 * into an article. The server queues the card for this device before sign-up, and the test flings
 * past earlier cards until it is on top. It saves once empty and once with text, then checks the
 * server's articles and the card's completed state.
 */
package com.privibex.app.around.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.common.CardContainer;
import com.privibex.app.around.host.AppHost;
import com.privibex.app.around.host.Journeys;
import com.privibex.app.around.host.SignUp;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Writing on an info card of the card stream (CardContainer's write card), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class WriteCardJobTest {

    @Test
    public void writeOnInfoCardFromCardStream() {
        Journeys.server("infoCard", AroundApplication.uniqueId(), "WriteArticle", "What made you smile today?", "Write");
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        CardContainer cards = CardJobsTest.cards(host, main);
        // At most three flings are tried, stopping as soon as the top card is the WriteArticle
        // info card; the checks below read whatever card is on top after that.
        for (int i = 0; i < 3 && (cards.getTopArticle() == null || cards.getTopArticle().infoTypeValue != Article.InfoType.WriteArticle); i++) {
            CardJobsTest.fling(host, main, cards); // past the swipe coach card a new user gets first
        }
        View card = CardJobsTest.top(cards);
        EditText input = (EditText) card.findViewById(R.id.et_input);
        assertEquals(View.VISIBLE, input.getVisibility());
        host.tap(card.findViewById(R.id.tv_save));
        // An empty save must post nothing, so my article list stays at size 0.
        assertEquals("an empty card is not posted", 0, myArticles().size());
        input.requestFocus();
        input.setText("my cat");
        host.tap(card.findViewById(R.id.tv_save));
        host.run(1500);
        // The posted content is the card's prompt, a newline, then the typed text.
        assertEquals("What made you smile today?\nmy cat", myArticles().get(0).path("content").asText());
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_completed_body).getVisibility());
    }

    static com.fasterxml.jackson.databind.JsonNode myArticles() {
        // path returns a missing node rather than null when items is absent, so size then reads 0.
        return Journeys.api("GET", "/v2/users/me/articles", null).path("items");
    }
}

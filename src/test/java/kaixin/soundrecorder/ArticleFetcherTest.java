/*
 * Checks the parsing of server answers and asset category files, then fetches each cur_search list
 * from the server that AppTest starts before every test. The fetch helper sets cur_search in the
 * prefs, as the app does, and queues the request. It then pumps the main looper until Volley
 * delivers the answer, and parses it.
 */
package kaixin.soundrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.data.Article;
import app.data.ArticleFetcher;
import app.ui.CategoryInfo;
import app.util.ItemParser;
import app.util.PrefsUtil;

public class ArticleFetcherTest extends AppTest {

    @Test
    public void parsesAnAnswerAndNothingFromAnUnreadableOne() {
        List<Article> articles = ItemParser.parseArticles("[{\"biaoti\":\"春游\",\"fenlei\":\"写事\",\"zishu\":\"300字\","
                + "\"zuowen\":\"今天\",\"nianji\":\"三年级\",\"content\":\"http://h/img/1.png\"}]");
        assertEquals(1, articles.size());
        Article a = articles.get(0);
        assertEquals("春游|写事|300字|今天|三年级|http://h/img/1.png", String.join("|", a.getBiaoti(), a.getFenlei(),
                a.getZishu(), a.getZuowen(), a.getNianji(), a.getContent()));
        // An empty text is not a JSON array, so it parses to an empty list, the same result a
        // failed request gives.
        assertTrue(ItemParser.parseArticles("").isEmpty());
        assertTrue(ItemParser.parseArticles("<html>500</html>").isEmpty());
        // The non-object 3 makes getJSONObject throw, and the catch clears the object already
        // read, so a partly bad array yields no articles at all, not one.
        assertTrue(ItemParser.parseArticles("[{\"biaoti\":\"a\"}, 3]").isEmpty());
    }

    @Test
    public void categoryReaderKeepsTheRowsOfTheGivenFenlei() {
        List<CategoryInfo> home = new ItemParser().loadCategories("home_fist.json", 1);
        assertEquals(7, home.size());
        assertEquals("满分作文", home.get(6).getName());
        // Image paths in the asset are relative; loadCategories prefixes them with server_url.
        assertTrue(home.get(0).getImages().startsWith(RuntimeEnvironment.getApplication().getString(R.string.server_url)));
        assertTrue(new ItemParser().loadCategories("home_fist.json", 2).isEmpty());
        // A missing asset is logged and read as an empty list.
        assertTrue(new ItemParser().loadCategories("missing.json", 1).isEmpty());
        assertEquals("高一", new ItemParser().loadCategories("taijiao.json", 1).get(0).getName());
    }

    @Test
    public void eachListIsFetchedFromTheServerFiltered() throws Exception {
        // A failed request would parse to no articles, so these counts also show that the server
        // was reached.
        assertEquals(10, fetch("6", "", "", "").size());
        List<Article> topics = fetch("4", "", "", "");
        assertEquals(6, topics.size());
        assertTrue(topics.get(0).getContent().startsWith(RuntimeEnvironment.getApplication().getString(R.string.server_url) + "img/"));
        for (Article a : fetch("0", "三年级", "", "")) {
            assertEquals("三年级", a.getNianji());
        }
        List<Article> category = fetch("3", "", "写人", "");
        assertEquals(3, category.size());
        for (Article a : category) {
            assertEquals("写人", a.getFenlei());
        }
        List<Article> found = fetch("1", "", "", "春天");
        assertEquals(2, found.size());
        for (Article a : found) {
            assertTrue((a.getBiaoti() + a.getZuowen()).contains("春天"));
        }
        assertEquals(4, fetch("5", "", "", "").size());
    }

    static List<Article> fetch(String curSearch, String nianji, String fenlei, String keyword) throws Exception {
        PrefsUtil.put("cur_search", curSearch);
        final List<String> answer = new ArrayList<String>();
        ArticleFetcher.fetch(RuntimeEnvironment.getApplication(), new ArticleFetcher.FetchCallback() {
            @Override
            public void onResponse(String response) {
                answer.add(response);
            }
        }, nianji, fenlei, keyword, 0, false);
        // Volley posts the answer to the main looper, which Robolectric runs only when idled, so
        // waitFor both waits for the answer and delivers it.
        waitFor(() -> !answer.isEmpty());
        return ItemParser.parseArticles(answer.get(0));
    }
}

/*
 * Part of the API server stand-in (see ApiServer): the web pages under /happ (help articles,
 * notices, the feedback page, the terms, the privacy policy and the subscription statement),
 * written as plain HTML from the server's data.
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

final class Pages {
    private Pages() {
    }

    /** The page at /happ/<parts>, or null when there is none. */
    static byte[] render(ApiServer server, List<String> parts) {
        JsonObject pages = server.content.getAsJsonObject("pages");
        String path = String.join("/", parts);
        StringBuilder body = new StringBuilder();
        String title;
        if (path.equals("qa")) {
            title = "Help center";
            body.append("<ul>");
            for (JsonElement element : pages.getAsJsonArray("qa")) {
                JsonObject article = element.getAsJsonObject();
                body.append("<li><a href=\"/happ/qa/detail/").append(escape(article.get("id").getAsString())).append("\">")
                        .append(escape(article.get("title").getAsString())).append("</a></li>");
            }
            body.append("</ul>");
        } else if (parts.size() == 3 && parts.get(0).equals("qa") && parts.get(1).equals("detail")) {
            JsonObject article = find(pages.getAsJsonArray("qa"), parts.get(2));
            if (article == null) {
                return null;
            }
            title = article.get("title").getAsString();
            body.append("<p>").append(escape(article.get("text").getAsString())).append("</p>");
        } else if (parts.size() == 3 && parts.get(0).equals("notice") && parts.get(1).equals("detail")) {
            JsonObject notice = find(server.content.getAsJsonObject("notices").getAsJsonArray("timeline"), parts.get(2));
            if (notice == null) {
                return null;
            }
            title = notice.get("title").getAsString();
            body.append("<p>").append(escape(notice.get("summary").getAsString())).append("</p>");
        } else if (path.equals("feedback")) {
            title = "Feedback";
            body.append("<form method=\"post\" action=\"https://").append(Routes.FEEDBACK_HOST)
                    .append("/v1/feedback/\"><textarea name=\"content\"></textarea><button>Send</button></form>");
        } else if (path.equals("terms") || path.equals("privacy")) {
            title = path.equals("terms") ? "Terms of Service" : "Privacy Policy";
            body.append("<p>").append(escape(pages.get(path).getAsString())).append("</p>");
        } else if (path.equals("statement/subscription")) {
            title = "Subscription terms";
            body.append("<p>").append(escape(pages.get("subscription_statement").getAsString())).append("</p>");
        } else {
            return null;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1>" + body + "</body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject find(Iterable<JsonElement> list, String id) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

package event;

import app.network.NetworkType;

/**
 * One analytics event waiting in the event table for upload: the URL it is posted to, its JSON
 * body and the network it must go out on. id is the row id, 0 until the row is inserted.
 */
public class EventLog {
    public String url;
    public String json;
    public NetworkType networkType;
    public long id;

    public EventLog(String url, String json, NetworkType networkType) {
        this.url = url;
        this.json = json;
        this.networkType = networkType;
    }
}

package divider;

import com.sybetro.core.BaseListener;
import com.sybetro.model.Acc;

import java.net.DatagramSocket;
import java.net.Socket;

/**
 * The app side of the divider: the calls DividerWrapper hands on to its sListener (the boost
 * rules of a rules id, socket protection, the node in use and the boost state).
 */
public interface DividerListener {
    String getBoostRules(String boostRulesId);

    <T extends BaseListener> Class<T> getListenerClass();

    void prepareListener();

    void stopListener();

    boolean protect(DatagramSocket socket);

    boolean protect(Socket socket);

    boolean protect(int fd);

    void reportAcc(Acc acc);

    void setBoostState(boolean active, boolean success);
}

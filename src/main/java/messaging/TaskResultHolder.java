/*
 * Serves two roles chosen by kind. Kind 0, built with an RPC and a bundle, is a task continuation:
 * when the task succeeded with a bundle that holds "google.messenger", it sends the stored bundle
 * again through the RPC and filters that reply with MessengerBundleFilter; otherwise it returns
 * the task unchanged. Kind 1, built with no arguments, acts as a pair of strings held in first and
 * second. In that mode it prints as "Pair{first second}" and compares and hashes by value against
 * util.Pair. In kind 0, equals and hashCode fall back to identity.
 */
package messaging;

import android.os.Bundle;

import tasks.Task;
import tasks.TaskContinuation;

import util.Pair;

public final class TaskResultHolder implements TaskContinuation {
    public final int kind;
    public Object first;
    public Object second;

    public TaskResultHolder() {
        kind = 1;
    }

    public TaskResultHolder(MessengerRpc messengerRpc, Bundle bundle) {
        kind = 0;
        first = messengerRpc;
        second = bundle;
    }

    @Override
    public Object then(Task task) {
        MessengerRpc messengerRpc = (MessengerRpc) first;
        // Failed tasks, null results and bundles without the key are returned as they are.
        if (task.isSuccessful()) {
            Bundle bundle = (Bundle) task.getResult();
            if (bundle != null && bundle.containsKey("google.messenger")) {
                // The filter runs on the completing thread and turns a second messenger reply into
                // a null result.
                task = messengerRpc.send((Bundle) second).onSuccessTask(ImmediateExecutor.instance, MessengerBundleFilter.instance);
            }
        }
        return task;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return super.toString();
            default:
                StringBuilder sb = new StringBuilder();
                sb.append("Pair{");
                sb.append((String) this.first);
                sb.append(" ");
                sb.append((String) this.second);
                sb.append("}");
                return sb.toString();
        }
    }

    @Override
    public boolean equals(Object o) {
        switch (this.kind) {
            case 0:
                return super.equals(o);
            default:
                boolean z = false;
                // Compares against util.Pair fields, not against another holder; a null field
                // equals only a null field.
                if (o instanceof Pair) {
                    Pair pair = (Pair) o;
                    Object otherFirst = pair.first;
                    String str = (String) first;
                    if (otherFirst == str || (otherFirst != null && otherFirst.equals(str))) {
                        Object otherSecond = pair.second;
                        String str2 = (String) second;
                        if (otherSecond == str2 || (otherSecond != null && otherSecond.equals(str2))) {
                            z = true;
                        }
                    }
                }
                return z;
        }
    }

    @Override
    public int hashCode() {
        switch (this.kind) {
            case 0:
                return super.hashCode();
            default:
                String str = (String) first;
                int i = 0;
                int hashCode = str == null ? 0 : str.hashCode();
                String str2 = (String) second;
                if (str2 != null) {
                    i = str2.hashCode();
                }
                // XOR of the two string hashes, with null counted as 0; e.g. "a" (97) and "b" (98)
                // give 3, and swapping them gives the same hash.
                return hashCode ^ i;
        }
    }
}

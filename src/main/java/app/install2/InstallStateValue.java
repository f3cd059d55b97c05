/*
 * Immutable InstallState value holding the install status, downloaded and total byte counts, error
 * code and package name. Equality, hashing and toString all use these five fields. equals accepts
 * any InstallState and compares through its accessors, so it can match other implementations of
 * the type.
 */
package app.install2;

import com.google.android.play.core.install.InstallState;

public final class InstallStateValue extends InstallState {
    public final int installStatus;
    public final long bytesDownloaded;
    public final long totalBytesToDownload;
    public final int installErrorCode;
    public final String packageName;

    public InstallStateValue(String packageName, long bytesDownloaded, long totalBytesToDownload, int installStatus, int installErrorCode) {
        this.installStatus = installStatus;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.installErrorCode = installErrorCode;
        // The package name is the only field checked for null. Rejecting null here lets equals and
        // hashCode call methods on it without a guard.
        if (packageName == null) {
            throw new NullPointerException("Null packageName");
        } else {
            this.packageName = packageName;
        }
    }

    @Override
    public final long bytesDownloaded() {
        return this.bytesDownloaded;
    }

    @Override
    public final int installErrorCode() {
        return this.installErrorCode;
    }

    @Override
    public final int installStatus() {
        return this.installStatus;
    }

    @Override
    public final String packageName() {
        return this.packageName;
    }

    @Override
    public final long totalBytesToDownload() {
        return this.totalBytesToDownload;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof InstallState) {
            InstallState state = (InstallState) object;
            // The package name is compared with equals; the numeric fields are compared with ==.
            return this.installStatus == state.installStatus() && this.bytesDownloaded == state.bytesDownloaded() && this.totalBytesToDownload == state.totalBytesToDownload() && this.installErrorCode == state.installErrorCode() && this.packageName.equals(state.packageName());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The hash starts from installStatus XOR 1000003, then repeatedly multiplies by 1000003
        // and XORs the next field. Each long is first folded to an int by XORing its high and low
        // halves; for example, 2^32 + 5 folds to 1 ^ 5 = 4.
        int result = this.installStatus ^ 1000003;
        long value = this.bytesDownloaded;
        int hash = (result * 1000003 ^ (int) (value ^ value >>> 32)) * 1000003;
        value = this.totalBytesToDownload;
        hash = hash ^ (int) (value ^ value >>> 32);
        result = this.installErrorCode;
        hash = hash * 1000003 ^ result;
        String name = this.packageName;
        return hash * 1000003 ^ name.hashCode();
    }

    @Override
    public final String toString() {
        int status = this.installStatus;
        long downloaded = this.bytesDownloaded;
        long total = this.totalBytesToDownload;
        int errorCode = this.installErrorCode;
        String name = this.packageName;
        // The text is labelled "InstallState{", not with this class's name.
        StringBuilder builder = (new StringBuilder("InstallState{installStatus=")).append(status).append(", bytesDownloaded=").append(downloaded).append(", totalBytesToDownload=").append(total).append(", installErrorCode=").append(errorCode).append(", packageName=").append(name).append("}");
        return builder.toString();
    }
}

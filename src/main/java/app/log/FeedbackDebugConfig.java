/*
 * Stateless value type: all instances are equal, share the hash 2066432 × 31 and print the same
 * fixed text.
 */
package app.log;

import org.jetbrains.annotations.NotNull;

/// 反馈调试配置（固定值：fileMinusSize=2066432, fillFeedback=false）
public final class FeedbackDebugConfig {

	@NotNull
	@Override
	public final String toString() {
		return "FeedbackDebugConfig(fileMinusSize=2066432, fillFeedback=false)";
	}

	@Override
	public final int hashCode() {
		return (int) 2066432L * 31;
	}

	@Override
	public final boolean equals(Object obj_) {
		if (this == obj_) return true;
		if (!(obj_ instanceof FeedbackDebugConfig)) return false;
		return true;
	}
}

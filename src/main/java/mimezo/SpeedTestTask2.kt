/*
 * Describes one ping job. Identity is a random UUID created per instance, so two tasks with
 * identical settings are never equal.
 */
package mimezo

import java.util.UUID

class SpeedTestTask2(
  val dest: SpeedTestDest,
  val pingTimes: Int,
  val supportMultiTunnel: Boolean,
  val tag: Any?,
) {
  /**
   * Mutable counter that travels with the task and is not part of equality.
   */
  var attempts = 0
  val taskId: String = UUID.randomUUID().toString()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as SpeedTestTask2

    if (taskId != other.taskId) return false

    return true
  }

  override fun hashCode(): Int {
    return taskId.hashCode()
  }

  override fun toString(): String {
    return "SpeedTestTask(" +
            "dest=$dest, " +
            "pingTimes=$pingTimes, " +
            "supportMultiTunnel=$supportMultiTunnel, " +
            "tag=$tag" +
            ")"
  }


}

package app.speedtest2

/**
 * How the curve speed test lays out the direct line against the boosted one (TaskInfo.policy).
 */
enum class TaskType {
    B
}

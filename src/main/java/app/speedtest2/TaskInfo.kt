package app.speedtest2

data class TaskInfo(
    val id: String,
    val oversea: Boolean,
    val isVip: Boolean = true,
    val policy: TaskType = TaskType.B,
    val timeout: Long = 2000,
    val generateFakeData: Boolean = false,
    val keepFullDelay: Boolean = false
)

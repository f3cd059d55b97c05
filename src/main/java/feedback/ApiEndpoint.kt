package feedback

/**
 * The feedback service's pages; pathOf gives each one's path.
 */
enum class ApiEndpoint {
    MAIN,
    ADD,
    LIST,
    DETAIL,
    QA_DETAIL
}

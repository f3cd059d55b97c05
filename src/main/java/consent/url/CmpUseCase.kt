package consent.url

/**
 * What a consent-layer URL is built for; buildUrl picks the query parameters by it. DRY loads the
 * layer with its service off.
 */
enum class CmpUseCase {
    Init,
    Manage,
    SetLaterInit,
    SetLaterManage,
    AddNewPurpose,
    AddNewPurposeRevoke,
    AddNewVendor,
    AddNewVendorRevoke,
    DisableTcfAdsManager,
    DRY
}

package app.earthquake.map

import app.compose.MapUiState as UiState
import app.model.ErrorType
import app.model.AppRemoteModel
import com.zaltelor.salvatore.core.model.MapPreference
import com.zaltelor.salvatore.core.model.TellusLocation
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import earthquake.model.EarthquakeModel

/**
 * UI State for the map screen.
 */
data class MapUiState(
    val loading: Boolean,
    val errorType: ErrorType?,
    val earthquakeModels: List<EarthquakeModel>?,
    val mapPreference: MapPreference,
    val userLocation: TellusLocation?,
    val unitOfMeasure: UserPreferenceModel.UnitOfMeasure,
    val appRemoteModel: AppRemoteModel
) : UiState

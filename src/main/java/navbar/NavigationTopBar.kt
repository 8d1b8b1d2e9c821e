package navbar

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavHostController
import app.R

/** The top bar of a page opened over the tabs: a back arrow that leaves the page. */
@Composable
fun NavigationTopBar(navHostController: NavHostController) {
    TopAppBar(
        title = {},
        navigationIcon = {
            IconButton(onClick = { navHostController.popBackStack() }) {
                Icon(painterResource(R.drawable.ic_arrow_ios_back), contentDescription = null)
            }
        },
    )
}

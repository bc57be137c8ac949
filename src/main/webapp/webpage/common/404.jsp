404 Not Found
